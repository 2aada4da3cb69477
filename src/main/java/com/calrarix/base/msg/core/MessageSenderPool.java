/*
 * A static registry that maps a message-type string to its sender and an optional callback. Both
 * maps are ConcurrentHashMaps, so registration and lookup can happen on different threads.
 * MessageInitBean fills it at startup, and callers fetch the sender for a type with get.
 */
package com.calrarix.base.msg.core;

import com.michael.utils.string.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.validation.constraints.NotNull;

import org.springframework.util.Assert;

public final class MessageSenderPool {
    private final static Map<String, MessageSender> SENDER_MAP = new ConcurrentHashMap<>();
    private final static Map<String, MessageSendCallback> SENDER_CALLBACK = new ConcurrentHashMap<>();

    public static void register(String messageType, MessageSender sender){
        // An empty type or a null sender is ignored without error. Registering a type again
        // replaces its earlier sender.
        if (StringUtils.isEmpty(messageType) || sender == null) {
            return;
        }
        SENDER_MAP.put(messageType, sender);
    }

    public static void register(String messageType, MessageSender sender, MessageSendCallback callback){
        if (StringUtils.isEmpty(messageType) || sender == null) {
            return;
        }
        SENDER_MAP.put(messageType, sender);
        // If no callback is given, any callback already stored for this type is kept.
        if (callback != null) {
            SENDER_CALLBACK.put(messageType, callback);
        }
    }

    public static MessageSender get(@NotNull String messageType) {
        // Assert.hasText throws IllegalArgumentException for a null, empty or blank type. For a
        // type that was never registered, null is returned.
        Assert.hasText(messageType, "消息类型不能为空！");
        return SENDER_MAP.get(messageType);
    }

    public static MessageSendCallback getCallback(@NotNull String messageType) {
        Assert.hasText(messageType, "消息类型不能为空！");
        return SENDER_CALLBACK.get(messageType);
    }

}
