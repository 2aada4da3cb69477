/*
 * Holds one AttachmentVo per thread in a static ThreadLocal: set stores it, get returns it or null
 * if unset, and clear removes it.
 */
package com.calrarix.base.attachment;

import com.calrarix.base.attachment.vo.AttachmentVo;

public class AttachmentContext
{
    private static ThreadLocal<AttachmentVo> holder = new ThreadLocal<AttachmentVo>();

    public static void set(AttachmentVo attachment){
        holder.set(attachment);
    }
    
    public static void clear()
    {
        holder.remove();
    }

    public static AttachmentVo get()
    {
        return holder.get();
    }
}
