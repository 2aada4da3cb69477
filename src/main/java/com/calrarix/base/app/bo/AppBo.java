/*
 * Holds the filters for querying app versions: a device type and a version type. Each is marked
 * @Condition with the annotation's default match mode, and its desc text names the parameter code
 * that supplies the allowed values.
 */
package com.calrarix.base.app.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.docs.annotations.ApiField;

/**
 * app版本查询条件
 */
public class AppBo implements BO {

	@ApiField(value = "针对机型", desc = "参数:APP_TYPE")
	@Condition
	private String type;

	@ApiField(value = "版本类型", desc = "参数：APP_VERSION_TYPE")
	@Condition
	private String versionType;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}
}
