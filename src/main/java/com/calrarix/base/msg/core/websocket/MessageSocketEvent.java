/*
 * Callbacks for WebSocket events, each given the user id: connect, incoming text and close.
 */
package com.calrarix.base.msg.core.websocket;

public interface MessageSocketEvent {

    /**
     * 用户连接成功回调
     * @param userId
     */
    void onConnect(String userId);

    /**
     * Called with the raw text that the user sent over the socket.
     */
    void onReceive(String userId, String message);

    void onClose(String userId);
}
