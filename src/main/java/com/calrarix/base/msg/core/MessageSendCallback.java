package com.calrarix.base.msg.core;

import com.calrarix.base.msg.domain.WebMessage;

/**
 * Hooks a sender may call after a send attempt.
 */
public interface MessageSendCallback {
    /**
     * 消息发送成功回调
     * @param webMessage
     */
    void onSuccess(WebMessage webMessage);
    /**
     * 消息发送失败回调
     * @param webMessage
     */
    void onFail(WebMessage webMessage);
}
