/*
 * No-op WebSocket encoder: init and destroy are empty, and no encode method is declared.
 */
package com.calrarix.base.socket;

import javax.websocket.Encoder;
import javax.websocket.EndpointConfig;

public class MessageEncoder implements Encoder {

    @Override
    public void init(EndpointConfig endpointConfig) {
    }

    @Override
    public void destroy() {
    }
}
