/*
 * Carries the filters for the employee list. Name, code, login name and mobile use LIKE with
 * ANYWHERE, so partial input matches anywhere in the value. Sex, organization and locked use the
 * annotation's default match mode.
 */
package com.calrarix.base.emp.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.core.hibernate.criteria.LikeModel;
import com.michael.core.hibernate.criteria.MatchModel;

/**
 * 员工查询条件表单
 */
public class EmpBo implements BO {
	/**姓名**/
	@Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
	private String name;
	/**工号**/
	@Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
	private String code;
	/**登录名**/
	@Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
	private String loginName;
	/**手机号**/
	@Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
	private String mobile;
	/**性别**/
	@Condition
	private String sex;
	/**组织机构**/
	@Condition
	private String orgId;
	/**状态**/
	@Condition
	private Integer locked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * Boxed Integer, so the status filter can be left null.
	 */
	public Integer getLocked() {
		return locked;
	}

	public void setLocked(Integer locked) {
		this.locked = locked;
	}
}
