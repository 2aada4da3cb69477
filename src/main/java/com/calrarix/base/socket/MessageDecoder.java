/*
 * No-op WebSocket decoder: init and destroy are empty, and no decode method is declared.
 */
package com.calrarix.base.socket;

import javax.websocket.Decoder;
import javax.websocket.EndpointConfig;

public class MessageDecoder implements Decoder {

    @Override
    public void init(EndpointConfig endpointConfig) {
    }

    @Override
    public void destroy() {
    }
}
