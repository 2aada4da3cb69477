/*
 * Filters login logs by the user who logged in (creatorId) and by token, both with the
 * annotation's default match mode.
 */
package com.calrarix.base.log.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;

/**
 * 用户登录日志查询条件表单
 */
public class LoginLogBo implements BO {
	/**登录人ID**/
	@Condition
	private String creatorId;
	/**令牌（会话ID）**/
	@Condition
	private String token;

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
