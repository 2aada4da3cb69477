/*
 * Persists a system notice in table base_notice, with an index on keywords, as a JPA entity. It
 * holds editable content and lifecycle flags. NoticeServiceImpl drives those flags: save sets
 * publish and deleted to false, publish sets publish to true and stamps publishTime, and close
 * sets deleted to true. The entity's inherited id also serves as the business id that attachments
 * are keyed by.
 */
package com.calrarix.base.notice.domain;

import com.calrarix.base.attachment.AttachmentSymbol;
import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * 系统通知领域对象
 *
 */
@Entity
@Table(name = "base_notice", indexes = { @Index(name = "index_keywords", columnList = "keywords") })
public class Notice extends CommonDomain implements AttachmentSymbol {

    // Marked not updatable, so the code assigned when the notice is first saved stays fixed in the
    // database even if a later update carries a different value.
    @ApiField("编号")
    @Column(name = "code", length = 40, updatable = false)
    private String code;

    // 标题
    @ApiField("标题")
    @NotNull
    @Column(name = "title", nullable = false, length = 100)
    private String title;

    // 栏目
    @ApiField(value = "栏目", desc = "参数:NOTICE_CATEGORY")
    @Column(name = "category", length = 40)
    private String category;

    // 内容
    @ApiField("内容")
    @NotNull
    @Lob
    private String content;

    // 重要性
    @ApiField(value = "重要性", desc = "参数:NOTICE_IMPORTANT")
    @Column(name = "important", length = 40)
    private String important;

    // 关键字
    @ApiField("关键字")
    @Column(name = "keywords", length = 100)
    private String keywords;

    // 是否置顶
    @ApiField("是否置顶")
    @Column(name = "is_top")
    private Boolean top;

    // 是否提醒
    @ApiField("是否提醒")
    @Column(name = "is_notice")
    private Boolean notice;

    // Plain date column; the code shown only reads and writes it through the accessors below, with
    // no scheduling logic.
    @Column
    private Date planPublishTime;

    // Nullable Boolean, and the publishing code treats null the same as false, so a null notice is
    // still published once.
    @Column
    private Boolean publish;

    // Set to the current time in the same step that first turns publish to true, and not changed
    // on later publish calls.
    @Column
    private Date publishTime;

    // Soft-close flag: close sets it to true without removing rows, and the employee's own notice
    // list filters on false, so closed notices drop out of that list while their records remain.
    @Column
    private Boolean deleted;

    public Boolean getPublish() {
        return publish;
    }

    public void setPublish(Boolean publish) {
        this.publish = publish;
    }

    public Date getPlanPublishTime() {
        return planPublishTime;
    }

    public void setPlanPublishTime(Date planPublishTime) {
        this.planPublishTime = planPublishTime;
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

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getImportant() {
        return this.important;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public void setTop(Boolean top) {
        this.top = top;
    }

    public Boolean getTop() {
        return this.top;
    }

    public void setNotice(Boolean notice) {
        this.notice = notice;
    }

    public Boolean getNotice() {
        return this.notice;
    }

    // Returns the inherited id, so it is null until the notice has been saved and assigned one.
    @Override
    public String businessId() {
        return this.getId();
    }
}
