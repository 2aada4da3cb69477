/*
 * Panel entry plus the matching resource details, filled in by the controller for display.
 */
package com.calrarix.base.resource.vo;

import com.calrarix.base.resource.domain.PanelResource;

public class PanelResourceVo extends PanelResource {

	private ResourceVo resourceVo;

	public ResourceVo getResourceVo() {
		return resourceVo;
	}

	public void setResourceVo(ResourceVo resourceVo) {
		this.resourceVo = resourceVo;
	}
	
	
	
}
