/*
 * Declares storage access for LoginLog entities: save returning an id, update, delete, find by id,
 * and LoginLogBo-filtered listing, paging and counting.
 */
package com.calrarix.base.log.dao;

import com.calrarix.base.log.bo.LoginLogBo;
import com.calrarix.base.log.domain.LoginLog;

import java.util.List;

/**
 * 用户登录日志业务数据库访问层接口；
 * LoginLogDao.java
 */
public interface LoginLogDao {
	String save(LoginLog model);
	void update(LoginLog model);
	List<LoginLog> query(LoginLogBo loginLogBo);
	List<LoginLog> pageQuery(LoginLogBo loginLogBo);
	Long getTotal(LoginLogBo loginLogBo);
	LoginLog findById(String id);
	void deleteById(String id);
	void delete(LoginLog model);
}
