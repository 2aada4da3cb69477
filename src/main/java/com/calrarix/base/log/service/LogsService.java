package com.calrarix.base.log.service;

import com.michael.common.CommonDomain;

/**
 * bid is looked up as the id of the entity class btype.
 */
public interface LogsService {
	/**
	 * 保存用户操作日志
	 * @param type 类型代码
	 * @param btype 业务类型
	 * @param bid 业务id
	 * @param data 新数据
	 */
    void save(String type, Class<? extends CommonDomain> btype, String bid, String data);
}
