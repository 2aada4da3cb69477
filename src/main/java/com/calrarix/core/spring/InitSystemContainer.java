/*
 * Runs when Spring hands this eagerly created bean its application context. It wires that context
 * into the SystemContainer singleton, then fires the spring.start event with the context and
 * starts an email thread on the shared pool.
 */
package com.calrarix.core.spring;

import com.michael.core.SystemContainer;
import com.michael.core.event.EventPool;
import com.michael.core.pool.ThreadPool;
import com.michael.message.email.EmailThread;

import java.lang.reflect.Field;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy(false)
public class InitSystemContainer implements ApplicationContextAware {

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        Logger logger = Logger.getLogger(InitSystemContainer.class);
        logger.info("Init - spring ... [ OK ] ");
        // 配置系统容器对象
        SystemContainer container = SystemContainer.getInstance();
        try {
            // The private beanFactory field is set by reflection; if it cannot be found or
            // written, the stack trace is printed and startup still goes on to the event and the
            // thread.
            Field field = container.getClass().getDeclaredField("beanFactory");
            field.setAccessible(true);
            field.set(container, applicationContext);
            field.setAccessible(false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        logger.info("Init - spring - SystemContainer ... [ OK ] ");
        // 触发spring容器初始化完成事件
        EventPool.getInstance().trigger("spring.start", applicationContext);
        logger.info("Init - spring - trigger ... [ OK ] ");

        //  启动邮件线程
        ThreadPool.getInstance().execute(new EmailThread());

    }
}
