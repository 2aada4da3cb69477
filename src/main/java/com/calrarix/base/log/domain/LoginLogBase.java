/*
 * Declares the login-log columns shared by the live and history entities. As a mapped superclass
 * it has no table of its own, and each subclass maps these fields into its own table.
 * LoginLogServiceImpl copies these columns by name in its history insert-select, so a field added
 * here must also be added to that HQL.
 */
package com.calrarix.base.log.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

/**
 * 用户登录日志公共字段（登录日志与登录日志备份共用）；
 * 登录人为creatorId/creatorName
 */
@MappedSuperclass
public class LoginLogBase extends CommonDomain {

	@ApiField("登录IP")
	@Column(length = 100)
	private String ip;
	@ApiField("设备（浏览器）")
	@Column(length = 100)
	private String device;
	@ApiField("设备版本")
	@Column(length = 40)
	private String deviceVersion;
	@ApiField("登录类型：WEB")
	@Column(length = 20)
	private String type;
	@ApiField("描述")
	@Column(length = 500)
	private String description;
	/**
	 * Required; backHistory compares this with its cutoff to choose which rows to archive.
	 */
	@ApiField("登录时间")
	@NotNull
	@Column(nullable = false)
	private Date loginTime;
	/**
	 * Paired with creatorId to find the session row that a logout closes.
	 */
	@ApiField("令牌（会话ID）")
	@Column(length = 100)
	private String token;
	/**
	 * Null while the session is open. Both logout updates touch only rows where this is still
	 * null, so an existing logout time is never overwritten.
	 */
	@ApiField("退出时间")
	private Date logoutTime;
	@ApiField("退出类型：TIMEOUT、SYSTEM")
	@Column(length = 20)
	private String logoutType;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Date getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(Date logoutTime) {
		this.logoutTime = logoutTime;
	}

	public String getLogoutType() {
		return logoutType;
	}

	public void setLogoutType(String logoutType) {
		this.logoutType = logoutType;
	}
}
