/*
 * String keys shared by the attachment code: one for attachment info, two for the active and
 * expired states, and three for the view, image and download URLs.
 */
package com.calrarix.base.attachment;

public interface AttachmentConstant{
    
    String ATTACHMENT_INFO = "attachment_info" ;
    
    /**
     * 附件状态
     */
    String ATTACHMENT_ACTIVE = "attachment.active";
    /**
     * 附件状态
     */
    String ATTACHMENT_EXPIRED = "attachment.expired";
    
    /**
     * 附件URL_VIEW
     */
    String ATTACHMENT_URL_VIEW = "attachment.url.view";
    /**
     * 附件URL_IMAGE
     */
    String ATTACHMENT_URL_IMAGE = "attachment.url.image";
    
    /**
     * URL_DOWNLOAD
     */
    String ATTACHMENT_URL_DOWNLOAD = "attachment.url.download";
}
