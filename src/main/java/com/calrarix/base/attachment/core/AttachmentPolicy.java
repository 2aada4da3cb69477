package com.calrarix.base.attachment.core;

public interface AttachmentPolicy {

    void bind(String id, String businessType, String[] ids);
}
