package com.calrarix.base.log.service;

import com.calrarix.base.log.domain.LoginLog;

/**
 * 用户登录日志服务接口
 */
public interface LoginLogService {

	/**
	 * 保存登录日志
	 * @param loginLog 登录日志
	 * @return ID
	 */
	String save(LoginLog loginLog);

	/**
	 * 用户退出：记录该员工该会话的退出时间和退出类型，并触发logout事件
	 * @param empId 员工ID
	 * @param token 会话ID
	 * @param time 退出时间（毫秒）
	 * @param type 退出类型
	 */
	void logout(String empId, String token, long time, String type);

	/**
	 * 所有未退出的登录日志标记为退出（系统启动时）
	 */
	void logoutAll();

	/**
	 * 将指定天数之前的登录日志移到历史表
	 * @param days 保留的天数
	 */
	void backHistory(int days);
}
