/*
 * Writes login logs and closes them. save validates and stores one entry, logout closes one
 * session's row and fires a "logout" event, logoutAll closes every open row, and backHistory moves
 * old rows to the history entity. All updates are bulk HQL on the current Hibernate session, so
 * they bypass entity instances already loaded.
 */
package com.calrarix.base.log.service.impl;

import com.calrarix.base.log.LogHelper;
import com.calrarix.base.log.dao.LoginLogDao;
import com.calrarix.base.log.domain.LoginLog;
import com.calrarix.base.log.domain.LoginLogHistory;
import com.calrarix.base.log.service.LoginLogService;
import com.michael.core.event.EventPool;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("loginLogService")
public class LoginLogServiceImpl implements LoginLogService {

	@Resource
	private LoginLogDao loginLogDao;

	@Override
	public String save(LoginLog loginLog) {
		ValidatorUtils.validate(loginLog);
		return loginLogDao.save(loginLog);
	}

	@Override
	public void logout(String empId, String token, long time, String type) {
		Assert.hasText(empId, "退出失败!员工ID不能为空!");
		// Only a row with a matching employee, a matching token and a null logoutTime changes, so
		// a second logout keeps the first time. The long time is turned into a Date as epoch
		// milliseconds.
		HibernateUtils.getSession().createQuery("update " + LoginLog.class.getName()
				+ " o set o.logoutTime=:time,o.logoutType=:type where o.creatorId=:empId and o.token=:token and o.logoutTime is null")
				.setParameter("time", new Date(time))
				.setParameter("type", type)
				.setParameter("empId", empId)
				.setParameter("token", token)
				.executeUpdate();
		// 通知其他模块（清除资源缓存等）
		EventPool.getInstance().trigger("logout", empId);
	}

	@Override
	public void logoutAll() {
		// Every row still open gets the current time and type SYSTEM.
		int count = HibernateUtils.getSession().createQuery("update " + LoginLog.class.getName()
				+ " o set o.logoutTime=:time,o.logoutType=:type where o.logoutTime is null")
				.setParameter("time", new Date())
				.setParameter("type", "SYSTEM")
				.executeUpdate();
		LogHelper.info("系统启动：%s条未退出的登录日志已标记为退出", count);
	}

	@Override
	public void backHistory(int days) {
		Calendar calendar = Calendar.getInstance();
		// Example: days = 30 on 31 March at 10:00 gives 1 March at 10:00, and rows whose loginTime
		// is before that are moved.
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		Date time = calendar.getTime();
		Session session = HibernateUtils.getSession();
		// 复制到历史表（保留原ID），再删除
		int count = session.createQuery("insert into " + LoginLogHistory.class.getName()
				+ " (id,creatorId,creatorName,createdDatetime,ip,device,deviceVersion,type,description,loginTime,token,logoutTime,logoutType)"
				+ " select o.id,o.creatorId,o.creatorName,o.createdDatetime,o.ip,o.device,o.deviceVersion,o.type,o.description,o.loginTime,o.token,o.logoutTime,o.logoutType"
				+ " from " + LoginLog.class.getName() + " o where o.loginTime<:time")
				.setParameter("time", time)
				.executeUpdate();
		session.createQuery("delete from " + LoginLog.class.getName() + " o where o.loginTime<:time")
				.setParameter("time", time)
				.executeUpdate();
		LogHelper.info("登录日志备份：%s天前的%s条登录日志已移到历史表", days, count);
	}
}
