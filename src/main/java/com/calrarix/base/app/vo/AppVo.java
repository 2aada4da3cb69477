/*
 * App result extended for display: it carries all App fields plus the device-type and version-type
 * names, which AppServiceImpl.doCallback fills from parameter codes.
 */
package com.calrarix.base.app.vo;

import com.calrarix.base.app.domain.App;
import com.michael.docs.annotations.ApiField;

public class AppVo extends App {

	@ApiField("机型名称")
	private String typeName;
	
	
	@ApiField("版本名称") 
	private String versionTypeName;

	public String getVersionTypeName() {
		return versionTypeName;
	}

	public void setVersionTypeName(String versionTypeName) {
		this.versionTypeName = versionTypeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
