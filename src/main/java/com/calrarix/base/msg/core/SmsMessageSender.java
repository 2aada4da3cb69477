package com.calrarix.base.msg.core;

import com.calrarix.base.msg.domain.WebMessage;

public class SmsMessageSender implements MessageSender {
    @Override
    public void send(WebMessage webMessage, MessageSendCallback callback) throws MessageSendException {

    }
}
