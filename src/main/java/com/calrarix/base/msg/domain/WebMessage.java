/*
 * Stores one message for one receiver in base_message: a title, content, a type naming the sender
 * that delivers it, sender and receiver identity, a link, and send and read state. receivers is
 * transient, so it can carry a list of receiver IDs on the object but is never written to a
 * column. receiverId is indexed for per-receiver queries.
 */
package com.calrarix.base.msg.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

/**
 * 消息（每个接收人一条）
 */
@Entity
@Table(name = "base_message", indexes = { @Index(name = "index_receiverId", columnList = "receiverId") })
public class WebMessage extends CommonDomain {

	// Required and at most 200 characters.
	@ApiField("标题")
	@NotNull
	@Column(nullable = false, length = 200)
	private String title;
	// @Lob with no length, so the content is not capped by a column size.
	@ApiField("内容")
	@Lob
	private String content;
	@ApiField(value = "消息类型", desc = "对应已注册的消息发送器")
	@NotNull
	@Column(nullable = false, length = 40)
	private String type;
	// Indexed; WebMessageBo filters on this together with hasRead.
	@ApiField("接收人ID")
	@Column(length = 20)
	private String receiverId;
	@ApiField("接收人名称")
	@Column(length = 40)
	private String receiverName;
	@ApiField("发送人ID")
	@Column(length = 20)
	private String senderId;
	@ApiField("发送人名称")
	@Column(length = 40)
	private String senderName;
	@ApiField("链接地址")
	@Column(length = 500)
	private String url;
	@ApiField("发送时间")
	private Date sendTime;
	// Boxed, so a row can hold null as well as true or false.
	@ApiField("是否已读")
	private Boolean hasRead;
	@ApiField("阅读时间")
	private Date readTime;
	// Not mapped, so its value is lost when the entity is reloaded from the database.
	@ApiField("接收人ID列表（不保存）")
	@Transient
	private List<String> receivers;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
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

	public List<String> getReceivers() {
		return receivers;
	}

	public void setReceivers(List<String> receivers) {
		this.receivers = receivers;
	}
}
