/*
 * Runs after each remove* or delete* method under com.calrarix service.impl packages and deletes
 * the attachments tied to the business IDs passed. It acts only for single-argument methods that
 * take a String or String[] and whose declaration carries @DeleteAttachment, found by reflecting
 * on the target class.
 */
package com.calrarix.base.attachment.aop;

import com.calrarix.base.attachment.DeleteAttachment;
import com.calrarix.base.attachment.service.AttachmentService;
import com.michael.core.SystemContainer;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class AttachmentDeleteAop
{

    /**
     * Logger
     */
    private Logger logger = Logger.getLogger(AttachmentDeleteAop.class);

    public AttachmentDeleteAop()
    {
        this.logger.info("AOP ： 删除附件AOP初始化成功....");
    }

    @Pointcut("(execution(* com.calrarix..*.service.impl..remove*(..)) || execution(* com.calrarix..*.service.impl..delete*(..)) )")
    public void point()
    {
    }

    @After("point()")
    public void execute(JoinPoint joinPoint)
    {
        Object[] args = joinPoint.getArgs();
        // Deletes with no arguments or several arguments are skipped; the one argument is read as
        // the business ID or IDs.
        if (args.length != 1)
        {
            return;
        }
        String methodName = joinPoint.getSignature().getName();
        Method method = null;
        try
        {
            if (args[0] instanceof String[])
            {
                // The parameter type is picked from the runtime argument because overloads may
                // share the name; getMethod finds only public methods, inherited ones included.
                method = joinPoint.getTarget().getClass().getMethod(methodName, String[].class);
            }
            else if (args[0] instanceof String)
            {
                method = joinPoint.getTarget().getClass().getMethod(methodName, String.class);
            }
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        // A null argument, or one of any other type, leaves method null, so nothing is deleted.
        if (method == null)
        {
            return;
        }
        // findAnnotation also checks interface and superclass methods this method overrides, so
        // the marker may sit on the service interface.
        DeleteAttachment deleteAttachment = AnnotationUtils.findAnnotation(method, DeleteAttachment.class);
        if (deleteAttachment == null)
        {
            return;
        }

        // Fetched from the container on each call instead of being injected.
        AttachmentService service = SystemContainer.getInstance().getBean(AttachmentService.class);

        if (args[0] instanceof String[])
        {
            service.deleteByBusiness((String[]) args[0]);
        }
        else
        {
            service.deleteByBusiness((String) args[0]);
        }

    }

}
