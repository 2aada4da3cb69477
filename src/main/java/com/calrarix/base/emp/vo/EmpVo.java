/*
 * Extends Emp with two extra string fields, a sex name and role names, which are set only through
 * their setters.
 */
package com.calrarix.base.emp.vo;

import com.calrarix.base.emp.domain.Emp;

/**
 * 员工（不含密码）
 */
public class EmpVo extends Emp {

	private String sexName;

	/** 角色名称（本模块无角色数据） **/
	private String roleNames;

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getRoleNames() {
		return roleNames;
	}

	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}
}
