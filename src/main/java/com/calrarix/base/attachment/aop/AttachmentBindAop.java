/*
 * Wraps each save* and update* method under com.calrarix service.impl packages, so attachment IDs
 * put in AttachmentThreadLocal before the call are bound to a business when the call ends. Nested
 * service calls on one thread share that state, and only the outermost call, whose random SN was
 * stored first, binds and clears it. The business ID comes first from the thread-local, then from
 * the return value's toString, then from an AttachmentSymbol first argument.
 */
package com.calrarix.base.attachment.aop;

import com.calrarix.base.attachment.AttachmentSymbol;
import com.calrarix.base.attachment.core.AttachmentThreadLocal;
import com.calrarix.base.attachment.service.AttachmentService;
import com.michael.utils.string.StringUtils;

import java.util.UUID;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class AttachmentBindAop
{

    /**
     * 附件服务
     */
    @Resource
    public AttachmentService attachmentService;
    /**
     * Logger
     */
    private Logger logger = Logger.getLogger(AttachmentBindAop.class);

    /**
     * 保存对象
     */
    @Pointcut("(execution(* com.calrarix..*.service.impl..save*(..)) || execution(* com.calrarix..*.service.impl..update*(..)) )")
    public void savePoint()
    {

    }

    public AttachmentBindAop()
    {
        this.logger.info("AOP ： 保存附件AOP初始化成功....");
    }

    @Around("savePoint()")
    public Object saveAttachment(ProceedingJoinPoint joinPoint) throws Throwable
    {
        // A fresh value per call; setIfAbsent keeps only the first SN stored, so matching it after
        // proceed marks the outermost call.
        String sn = UUID.randomUUID().toString();
        String[] attachmentIdArray = AttachmentThreadLocal.get();
        if (attachmentIdArray != null && attachmentIdArray.length > 0)
        {
            // 当有附件时，将SN放入，让最外层方法切面结束时执行绑定
            AttachmentThreadLocal.setIfAbsent(sn);
        }
        Object[] args = joinPoint.getArgs();
        // Nested save or update calls run in here, and their aspect finds the SN already set.
        Object returnValue = joinPoint.proceed(args);
        // 判断是否为最外层调用service方法
        if (!StringUtils.equals(sn, AttachmentThreadLocal.getSN()))
        {
            // A nested call, or no attachments pending (the SN was never set, so getSN is null):
            // return without binding.
            return returnValue;
        }

        // 獲取業務ID
        String bid = AttachmentThreadLocal.getBusiness();
        // 判断返回值是否存在bid
        if (StringUtils.isEmpty(bid) && returnValue != null)
        {
            // For example, a save method that returns a new record's ID string yields that ID; any
            // non-null return is used through toString.
            bid = returnValue.toString();
        }
        // 判断参数是否存在AttachmentSymbol
        if (StringUtils.isEmpty(bid) && args != null && args.length > 0 && args[0] instanceof AttachmentSymbol)
        {
            AttachmentSymbol attachmentSymbol = (AttachmentSymbol) args[0];
            bid = attachmentSymbol.businessId();
        }

        // bid may still be empty here if no source supplied it.
        this.attachmentService.bind(bid, AttachmentThreadLocal.getBusinessType(), attachmentIdArray);

        // Resets every attachment thread-local, including the SN, so the next top-level call on a
        // pooled thread starts empty.
        AttachmentThreadLocal.clear();

        return returnValue;
    }

}
