/*
 * JPA entity for one employee's read state of one notice, stored in base_notice_record with an
 * index on noticeId and another on empId so rows can be found from either side. It inherits its
 * generated id and creator fields from CommonDomain.
 */
package com.calrarix.base.notice.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * 通知公告阅读员工记录（发布时为每个员工生成一条）
 */
@Entity
@Table(name = "base_notice_record", indexes = { @Index(name = "index_noticeId", columnList = "noticeId"),
		@Index(name = "index_empId", columnList = "empId") })
public class NoticeRecord extends CommonDomain {

	// Required notice id; 20 characters is the same width as the id column in CommonDomain.
	@ApiField("公告ID")
	@NotNull
	@Column(nullable = false, length = 20)
	private String noticeId;
	// Required employee id, also 20 characters to hold a CommonDomain id.
	@ApiField("员工ID")
	@NotNull
	@Column(nullable = false, length = 20)
	private String empId;
	@ApiField("员工名称")
	@Column(length = 40)
	private String empName;
	// A boxed Boolean with no column default, so a row can hold null as well as true or false.
	@ApiField("是否已读")
	private Boolean hasRead;
	// Nothing in this class sets it together with hasRead; callers update the two separately.
	@ApiField("阅读时间")
	private Date readTime;

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public Boolean getHasRead() {
		return hasRead;
	}

	public void setHasRead(Boolean hasRead) {
		this.hasRead = hasRead;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}
}
