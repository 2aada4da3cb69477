/*
 * Callback for a named event in EventPool, given the data passed to trigger.
 */
package com.michael.core.event;

/**
 * 事件处理器
 */
public interface EventHandler {
    void handle(Object data);
}
