/*
 * Process-wide registry of event handlers keyed by name. trigger runs every handler registered
 * under the name synchronously, and an unknown name does nothing.
 */
package com.michael.core.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件池：按名称注册处理器，触发时依次执行
 */
public class EventPool {

    private static final EventPool INSTANCE = new EventPool();

    private final Map<String, List<EventHandler>> handlers = new ConcurrentHashMap<>();

    private EventPool() {
    }

    public static EventPool getInstance() {
        return INSTANCE;
    }

    public void register(String name, EventHandler handler) {
        // computeIfAbsent creates each name's list once even under concurrent registration, and
        // copy-on-write lets trigger iterate while handlers are added; a handler registered twice
        // runs twice.
        handlers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public void trigger(String name, Object data) {
        List<EventHandler> list = handlers.get(name);
        if (list == null) return;
        // Runs on the calling thread in registration order, and an exception from one handler
        // skips the rest.
        for (EventHandler handler : list) {
            handler.handle(data);
        }
    }
}
