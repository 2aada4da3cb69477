/*
 * Sends a message's content as an SMS to the mobile number that the employee cache holds for the
 * receiver id. Any failure, including a failed lookup, is rethrown as MessageSendException with
 * the original message.
 */
package com.calrarix.base.msg.core;

import com.calrarix.base.emp.cache.EmpCache;
import com.calrarix.base.msg.domain.WebMessage;
import com.calrarix.base.utils.sms.SmsUtils;

public class SmsMessageSender implements MessageSender {
    @Override
    public void send(WebMessage webMessage, MessageSendCallback callback) throws MessageSendException {
        // 发送到接收人的手机
        try {
            SmsUtils.send(EmpCache.get(webMessage.getReceiverId()).getMobile(), webMessage.getContent());
        } catch (Exception e) {
            throw new MessageSendException(e.getMessage());
        }
    }
}
