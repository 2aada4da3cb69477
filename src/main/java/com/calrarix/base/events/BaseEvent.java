/*
 * Built eagerly because of @Lazy(false), so its constructor registers a "spring.start" listener
 * that calls empService.cacheAll() before that event can fire.
 */
package com.calrarix.base.events;

import com.calrarix.base.emp.service.EmpService;
import com.calrarix.base.log.LogHelper;
import com.michael.core.event.EventPool;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 基本模块处理器
 */
@Component
@Lazy(false)
public class BaseEvent {

    @Resource
    private EmpService empService;

    public BaseEvent() {
        LogHelper.info("通用模块事件注册器初始化成功。。。。。");

        // The lambda reads empService when the event fires, after field injection, not here in the
        // constructor where the field is still null.
        EventPool.getInstance().register("spring.start", event -> empService.cacheAll());
    }
}
