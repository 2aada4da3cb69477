/*
 * Callback that takes an InputStream and decides how to process it.
 */
package com.calrarix.base.attachment;

import java.io.InputStream;

/**
 * 附件处理句柄
 */
public interface AttachmentHandler
{

    public void handle(InputStream inputStream);
}
