/*
 * Holds the old and new password for a change request, the two values that EmpService.updatePwd
 * takes in that order.
 */
package com.calrarix.base.emp.web;

import com.michael.docs.annotations.ApiField;

/**
 * 修改密码
 */
public class PwdTemp {

	@ApiField("原密码")
	private String oldPwd;

	@ApiField("新密码")
	private String newPwd;

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
