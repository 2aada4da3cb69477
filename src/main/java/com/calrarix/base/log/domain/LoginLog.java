package com.calrarix.base.log.domain;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * 用户登录日志内容实体；
 * LoginLog.java
 */
@Entity
@Table(name = "base_login_log",indexes = {@Index(name = "index_loginTime", columnList = "loginTime")
		, @Index(name = "index_creatorId", columnList = "creatorId")})
public class LoginLog extends LoginLogBase{
}
