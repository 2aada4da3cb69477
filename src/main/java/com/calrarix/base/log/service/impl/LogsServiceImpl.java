/*
 * Builds a Logs entry for an operation on an entity, stamped with the current employee from
 * SecurityContext, and stores the entity's current stored state as JSON beside the new data. It
 * uses the Hibernate session from HibernateUtils for both the lookup and the save.
 */
package com.calrarix.base.log.service.impl;

import com.calrarix.base.log.LogHelper;
import com.calrarix.base.log.domain.Logs;
import com.calrarix.base.log.service.LogsService;
import com.michael.common.CommonDomain;
import com.michael.core.context.SecurityContext;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.utils.gson.GsonUtils;

import org.hibernate.Session;
import org.springframework.stereotype.Service;

@Service("logsService")
public class LogsServiceImpl implements LogsService {
	
    @Override
    public void save(String type, Class<? extends CommonDomain> btype, String bid, String newData){
    	Logs logs = new Logs();
    	
    	logs.setEmpId(SecurityContext.getEmpId());
    	logs.setEmpName(SecurityContext.getEmpName());
    	logs.setType(type);
    	logs.setBtype(btype.getName());
    	logs.setBid(bid);
    	logs.setNewData(newData);
    	
    	Session session = HibernateUtils.getSession();
    	// Looks up the btype entity by bid; a bid with no row yields null, leaving originData
    	// unset.
    	Object originData = session.get(btype, bid);
    	//如果有原始数据，则存入原始数据，并将其evict
    	if(originData != null) {
    		logs.setOriginData(GsonUtils.toJson(originData));
    	
    		// Evicting detaches the loaded entity, so the session no longer tracks it or flushes
    		// changes to it.
    		session.evict(originData);
    	}
    	
    	//记录日志必须检查无误才能保存
    	ValidatorUtils.validate(logs);
    	
    	//关键操作日志保存失败后不影响原来的业务
    	try {
    		session.save(logs);
    	}
    	catch(Exception e) {
    		LogHelper.error("用户操作日志保存失败！" + GsonUtils.toJson(logs));
    	}
    }
}
