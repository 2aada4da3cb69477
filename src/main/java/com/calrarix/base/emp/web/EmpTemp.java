/*
 * Holds a login request: login name, password and device number. These match the loginName,
 * password and deviceNo arguments of EmpService.login.
 */
package com.calrarix.base.emp.web;

import com.michael.docs.annotations.ApiField;

/**
 * 登录信息
 */
public class EmpTemp {

	@ApiField("登录名")
	private String loginName;

	@ApiField("密码")
	private String password;

	@ApiField("设备号")
	private String deviceNo;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
}
