/*
 * A read-only entity over an SQL join of notice reading records with their notices. It gives one
 * row per record, holding the employee's read state and the notice's code, title, category,
 * importance, keywords, top and notice flags, publish time and deleted flag. @Subselect supplies
 * the query, and @Immutable stops Hibernate from writing changes back. @Synchronize makes
 * Hibernate flush pending changes to base_notice and base_notice_record before it queries this
 * view.
 */
package com.calrarix.base.notice.domain;

import com.michael.docs.annotations.ApiField;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/**
 * 通知公告员工查询视图（只读）：员工阅读记录关联公告
 */
@Entity
@Immutable
@Subselect("select r.id as id, r.noticeId as noticeId, r.empId as empId, r.empName as empName,"
		+ " r.hasRead as hasRead, r.readTime as readTime,"
		+ " n.code as code, n.title as title, n.category as category, n.important as important,"
		+ " n.keywords as keywords, n.is_top as top, n.is_notice as notice, n.publishTime as publishTime,"
		+ " n.deleted as deleted"
		+ " from base_notice_record r join base_notice n on r.noticeId = n.id")
@Synchronize({ "base_notice", "base_notice_record" })
public class NoticeEmpView {

	// The reading record's ID; the inner join drops records whose noticeId matches no notice.
	@ApiField("阅读记录ID")
	@Id
	private String id;
	@ApiField("公告ID")
	private String noticeId;
	@ApiField("员工ID")
	private String empId;
	@ApiField("员工名称")
	private String empName;
	@ApiField("是否已读")
	private Boolean hasRead;
	@ApiField("阅读时间")
	private Date readTime;
	@ApiField("编号")
	private String code;
	@ApiField("标题")
	private String title;
	@ApiField(value = "栏目", desc = "参数:NOTICE_CATEGORY")
	private String category;
	@ApiField(value = "重要性", desc = "参数:NOTICE_IMPORTANT")
	private String important;
	@ApiField("关键字")
	private String keywords;
	// Filled from the is_top column through the alias top, so renaming this field means changing
	// that alias in the subselect too.
	@ApiField("是否置顶")
	private Boolean top;
	// Mapped from is_notice through the alias notice.
	@ApiField("是否提醒")
	private Boolean notice;
	@ApiField("发布时间")
	private Date publishTime;
	// Taken from the notice, so a closed notice still appears here unless a query filters on this
	// field.
	@ApiField("是否已关闭")
	private Boolean deleted;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getImportant() {
		return important;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public Boolean getTop() {
		return top;
	}

	public void setTop(Boolean top) {
		this.top = top;
	}

	public Boolean getNotice() {
		return notice;
	}

	public void setNotice(Boolean notice) {
		this.notice = notice;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}
}
