/*
 * Filters messages by receiver ID and read state, both with the annotation's default match mode.
 * hasRead is boxed, so it can be left null.
 */
package com.calrarix.base.msg.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;

/**
 * 消息查询条件表单
 */
public class WebMessageBo implements BO {
	/**接收人ID**/
	@Condition
	private String receiverId;
	/**是否已读**/
	@Condition
	private Boolean hasRead;

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public Boolean getHasRead() {
		return hasRead;
	}

	public void setHasRead(Boolean hasRead) {
		this.hasRead = hasRead;
	}
}
