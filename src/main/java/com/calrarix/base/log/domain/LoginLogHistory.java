package com.calrarix.base.log.domain;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * 用户登录日志备份实体；
 * LoginLogHistory.java
 */
@Entity
@Table(name = "base_login_log_history",indexes = {@Index(name = "index_loginTime", columnList = "loginTime")
		, @Index(name = "index_creatorId", columnList = "creatorId")})
public class LoginLogHistory extends LoginLogBase {
}
