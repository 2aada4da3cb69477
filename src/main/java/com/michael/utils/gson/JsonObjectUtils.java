/*
 * Static helpers for reading a string property from a Gson JsonObject and for building a
 * JsonObject that holds a single string property.
 */
package com.michael.utils.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 *工具类
 */
public class JsonObjectUtils {

	
	/**
	 * 获取指定JsonObjec中的特定的property
	 * @param jsonObject
	 * @param propName
	 * @return
	 */
	public static String getStringProperty(JsonObject jsonObject,String propName) {
		JsonElement element = jsonObject.get(propName);
		// An absent key and an explicit JSON null both return null, so callers cannot tell them
		// apart; every other element kind is left to getAsString.
		if(element==null || element.isJsonNull()){
			return null;
		}
		return element.getAsString();
	}


	/**
	 * 生成一个含有指定字符串属性指定值的JsonObject
	 * @param key
	 * @param value
	 * @return
	 */
	public static JsonObject addStringProperty(String key, String value) {
		// StringUtils.isEmpty rejects only null and the empty string, so a whitespace-only key is
		// accepted; a null value is stored as a JSON null.
		if(StringUtils.isEmpty(key)){
			throw new IllegalArgumentException("给JsonObject添加属性时,key不能为空!");
		}
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty(key, value);
		return jsonObject;
	}
	
	
	
}
