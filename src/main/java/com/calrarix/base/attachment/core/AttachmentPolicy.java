/*
 * Strategy that binds attachment IDs to a business ID and type.
 */
package com.calrarix.base.attachment.core;

public interface AttachmentPolicy {

    void bind(String businessId, String businessType, String[] attachmentIds);
}
