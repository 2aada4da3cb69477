/*
 * Contract for each delivery channel: deliver one message, or throw MessageSendException.
 */
package com.calrarix.base.msg.core;

import com.calrarix.base.msg.domain.WebMessage;

import javax.validation.constraints.NotNull;

public interface MessageSender {
    void send(@NotNull WebMessage webMessage, MessageSendCallback callback) throws MessageSendException;
}
