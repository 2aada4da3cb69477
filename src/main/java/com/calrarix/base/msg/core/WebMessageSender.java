/*
 * Delivers a message as an in-site message: the whole WebMessage is turned into JSON and sent as a
 * WebSocket text frame to the receiver id. Any exception thrown while building or sending the
 * frame is rethrown as MessageSendException with the original exception's message.
 */
package com.calrarix.base.msg.core;

import com.calrarix.base.msg.core.websocket.WebSocketMessageSender;
import com.calrarix.base.msg.domain.WebMessage;
import com.michael.utils.gson.GsonUtils;

import org.springframework.web.socket.TextMessage;

public class WebMessageSender implements MessageSender {
    /**
     * 发送站内信
     * @param webMessage
     * @param callback
     * @throws MessageSendException
     */
    @Override
    public void send(
            WebMessage webMessage, MessageSendCallback callback) throws MessageSendException {
        try {
            // The receiver id is the key under which the socket sender finds the user's
            // connection; HandShake stores the logged-in employee id for each connection.
            WebSocketMessageSender.getInstance()
                    .send(webMessage.getReceiverId(),
                            new TextMessage(
                                    GsonUtils.toJson(webMessage)
                            ));
        } catch (Exception e) {
            throw new MessageSendException(e.getMessage());
        }

    }
}
