/*
 * Two string keys that name attachment save and delete events.
 */
package com.calrarix.base.attachment.core;

public interface AttachmentEvent
{
    /**
     * 保存
     */
    public static final String SAVE = "ATTACHMENT.SAVE";
    /**
     * 删除
     */
    public static final String DELETE = "ATTACHMENT.DELETE";
}
