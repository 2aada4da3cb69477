/*
 * Runtime marker on single-argument service delete methods; AttachmentDeleteAop deletes
 * attachments for the business IDs passed only when it is present.
 */
package com.calrarix.base.attachment;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ElementType.METHOD})
public @interface DeleteAttachment {

}
