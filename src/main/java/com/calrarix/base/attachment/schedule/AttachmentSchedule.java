/*
 * Calls AttachmentService.clearTemp at minute 30 of every hour, per the cron expression;
 * @Lazy(false) makes the bean be created at startup even under lazy defaults.
 */
package com.calrarix.base.attachment.schedule;

import com.calrarix.base.attachment.service.AttachmentService;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Lazy(value = false)
public class AttachmentSchedule
{

    @Resource
    private AttachmentService attachmentService;

    @Scheduled(cron = "0 30 * * * ?")
    public void executeClear()
    {
        this.attachmentService.clearTemp();
    }

}
