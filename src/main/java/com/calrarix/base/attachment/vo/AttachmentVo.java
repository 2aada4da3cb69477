/*
 * Declares no members of its own, so it carries exactly the fields of Attachment.
 */
package com.calrarix.base.attachment.vo;

import com.calrarix.base.attachment.domain.Attachment;

public class AttachmentVo extends Attachment {

}
