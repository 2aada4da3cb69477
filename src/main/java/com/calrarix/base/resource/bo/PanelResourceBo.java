/*
 * Query form for panel resources. Both fields are marked @Condition and act as filters on employee
 * ID and resource ID.
 */
package com.calrarix.base.resource.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;

/**
 * 面板资源查询条件表单
 */
public class PanelResourceBo implements BO {
	/**员工ID**/
	@Condition
	private String empId;
	/**资源ID**/
	@Condition
	private String resourceId;

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
