package com.calrarix.base.emp.service;

import com.calrarix.base.emp.bo.EmpBo;
import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.emp.vo.EmpVo;
import com.michael.core.pager.PageVo;

public interface EmpService {

	/**
	 * 新增员工，密码为默认密码（配置：emp.default.password）
	 */
	String save(Emp emp);

	/**
	 * 更新员工（不会更改密码）
	 */
	void update(Emp emp);

	/**
	 * 注册
	 */
	String register(Emp emp);

	/**
	 * 登录
	 * @param loginName 登录名
	 * @param password 密码（MD5）
	 * @param ip 客户端IP
	 * @param deviceNo 设备号
	 * @return 用户名/密码错误时返回null
	 */
	EmpVo login(String loginName, String password, String ip, String deviceNo);

	/**
	 * 忘记密码：重新设置该手机号对应员工的密码
	 */
	void forgetPwd(String mobile, String pwd);

	/**
	 * 修改当前员工的密码
	 */
	void updatePwd(String oldPwd, String newPwd);

	/**
	 * 将密码重置为默认密码
	 */
	void resetPwd(String id);

	/**
	 * 更改当前员工的手机号（同时更改登录名）
	 */
	void resetMobile(String mobile);

	/**
	 * 更新当前员工的头像
	 */
	void updateIcon(String icon);

	/**
	 * 启用员工
	 */
	void start(String[] ids);

	/**
	 * 删除员工
	 */
	void deleteByIds(String[] ids);

	EmpVo findById(String id);

	PageVo pageQuery(EmpBo bo);

	/**
	 * 从Excel附件中导入员工
	 * @param attachmentIds 附件ID
	 */
	void importData(String[] attachmentIds);

	/**
	 * 缓存所有员工及其头像
	 */
	void cacheAll();
}
