/*
 * Checked exception for a failed send; its text is the given message after a fixed prefix meaning
 * "message send failed".
 */
package com.calrarix.base.msg.core;

public class MessageSendException extends Exception {
    public MessageSendException(String message){
        super("消息发送失败:" + message);
    }
}
