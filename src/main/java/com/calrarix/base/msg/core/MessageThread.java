/*
 * Runs a background loop that takes the whole message cache and hands it to
 * WebMessageService.push, over and over until closed. When the cache is empty it sleeps 50 ms
 * before it looks again. It needs the service from the container, so it is started only after
 * Spring has started.
 */
package com.calrarix.base.msg.core;

import com.calrarix.base.log.LogHelper;
import com.calrarix.base.msg.domain.WebMessage;
import com.calrarix.base.msg.service.WebMessageService;
import com.michael.core.SystemContainer;

import java.util.Map;

public class MessageThread extends Thread implements Runnable {

    private boolean active = true;

    public MessageThread() {
        super("消息定时推送线程");
    }

    @Override
    public void run() {
        LogHelper.info("开始启动消息推送线程.......");
        WebMessageService webMessageService =
                SystemContainer.getInstance()
                .getBean(WebMessageService.class);
        // If the container has no WebMessageService, an error is logged and the thread ends at
        // once.
        if (webMessageService == null) {
            LogHelper.error("消息推送线程未启动成功！无法进行消息推送....");
            return;
        }
        while (active) {
            // This is the live cache view, so push sees entries that other threads change while it
            // runs.
            Map<String, WebMessage> messageMap = MessageCache.getAll();
            if (messageMap == null || messageMap.isEmpty()){
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt flag is set again before the loop is left, so code after run
                    // can still see that the thread was interrupted.
                    Thread.currentThread().interrupt();
                    break;
                }
                continue;
            }
            try {
                webMessageService.push(messageMap);
            } catch (Exception e){
                LogHelper.error("消息推送失败：" + e.getMessage());
            }
        }
    }

    /**
     * 关闭定时推送线程
     */
    public void close() {
        // The loop checks this flag only at the top of each pass, so a push that is running
        // finishes first.
        this.active = false;
    }

}
