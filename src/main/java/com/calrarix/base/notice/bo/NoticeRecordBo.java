/*
 * Holds the filters for searching per-employee read records of a notice, and NoticeRecordDaoImpl
 * passes it to CriteriaUtils.addCondition. The receiverId field is annotated to target the
 * record's empId property. The two read-time fields both target readTime, one with GE and one with
 * LT.
 */
package com.calrarix.base.notice.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.core.hibernate.criteria.MatchModel;
import com.michael.docs.annotations.ApiField;

/**
 * 通知公告阅读员工记录查询条件表单
 */
public class NoticeRecordBo implements BO {
	/**公告ID**/
	@Condition
	private String noticeId;
	/**阅读人**/
	@Condition(target = "empId")
	private String receiverId;
	/**是否已读**/
	@Condition
	private Boolean hasRead;
	/**阅读时间**/
	@ApiField(value="阅读时间")
	@Condition(matchMode = MatchModel.GE, target = "readTime")
	private java.util.Date readTime1;
	/**
	 * Paired with readTime1, this bounds readTime from readTime1 inclusive up to readTime2
	 * exclusive. Setting readTime1 to one day's midnight and readTime2 to the next midnight
	 * selects reads made during that day.
	 */
	@Condition(matchMode = MatchModel.LT, target = "readTime")
	private java.util.Date readTime2;

	public Boolean getHasRead() {
		return hasRead;
	}

	public void setHasRead(Boolean hasRead) {
		this.hasRead = hasRead;
	}

	public java.util.Date getReadTime1() {
		return readTime1;
	}

	public void setReadTime1(java.util.Date readTime1) {
		this.readTime1 = readTime1;
	}

	public java.util.Date getReadTime2() {
		return readTime2;
	}

	public void setReadTime2(java.util.Date readTime2) {
		this.readTime2 = readTime2;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getNoticeId() {
		return this.noticeId;
	}

	/**
	 * The value is matched against the record's empId property, not a property named receiverId.
	 */
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverId() {
		return this.receiverId;
	}

}
