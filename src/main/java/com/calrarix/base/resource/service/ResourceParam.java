/*
 * Constant key and values for classifying resources as menu, data or element.
 */
package com.calrarix.base.resource.service;

public interface ResourceParam {

	String TYPE = "RESOURCE_TYPE";
	
	String TYPE_MENU = "MENU";
	
	String TYPE_DATA = "DATA";
	
	String TYPE_ELEMENT = "ELEMENT";
	
}
