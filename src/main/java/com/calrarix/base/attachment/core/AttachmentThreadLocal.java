/*
 * Per-thread state for a pending attachment binding: attachment IDs, business ID, business type, a
 * formatted URL, a policy, and the SN that marks the outermost service call. Callers set the IDs
 * and business data before a save or update service call; AttachmentBindAop then reads them,
 * binds, and calls clear. Each value sits in its own static ThreadLocal, so only the thread that
 * set it sees it, and it stays until clear removes it.
 */
package com.calrarix.base.attachment.core;

import com.michael.utils.string.StringUtils;

public class AttachmentThreadLocal
{

    private static ThreadLocal<String[]> attachmentIdArray = new ThreadLocal<String[]>();

    private static ThreadLocal<String> bid = new ThreadLocal<String>();

    private static ThreadLocal<String> btype = new ThreadLocal<String>();
    
    private static ThreadLocal<String> burl = new ThreadLocal<String>();

    private static ThreadLocal<AttachmentPolicy> policy = new ThreadLocal<AttachmentPolicy>();

    /**
     * 标记最外层的一次调用
     */
    private static ThreadLocal<String> SN = new ThreadLocal<String>();

    public static void set(String[] ids)
    {
        AttachmentThreadLocal.attachmentIdArray.set(ids);

    }

    public static String[] get()
    {
        return AttachmentThreadLocal.attachmentIdArray.get();
    }

    public static String getSN()
    {
        return SN.get();
    }

    /**
     * Removes all six values; otherwise a pooled thread would carry one request's IDs into the
     * next.
     */
    public static void clear()
    {
        AttachmentThreadLocal.attachmentIdArray.remove();
        AttachmentThreadLocal.btype.remove();
        AttachmentThreadLocal.bid.remove();
        AttachmentThreadLocal.SN.remove();
        AttachmentThreadLocal.burl.remove();
        AttachmentThreadLocal.policy.remove();
    }
    
    public static void bindBusiness(String id)
    {
        AttachmentThreadLocal.bid.set(id);
    }
    
    public static void bindURL(String url,String...args)
    {
        // url is a String.format pattern, e.g. bindURL("/a/%s", "7") stores "/a/7".
        AttachmentThreadLocal.burl.set(String.format(url, args));
    }

    public static String getBusiness()
    {
        return AttachmentThreadLocal.bid.get();
    }

    public static String getBusinessType()
    {
        return AttachmentThreadLocal.btype.get();
    }

    public static void setBusinessType(String businessType)
    {
        AttachmentThreadLocal.btype.set(businessType);
    }

    public static void bindPolicy(AttachmentPolicy attachmentPolicy)
    {
        AttachmentThreadLocal.policy.set(attachmentPolicy);
    }

    /**
     * With no policy bound, returns a new LocalDefaultAttachmentPolicy on each call without
     * storing it.
     */
    public static AttachmentPolicy getPolicy()
    {
        AttachmentPolicy attachmentPolicy = AttachmentThreadLocal.policy.get();
        if (attachmentPolicy == null)
        {
            attachmentPolicy = new LocalDefaultAttachmentPolicy();
        }
        return attachmentPolicy;
    }

    /**
     * The first caller wins: a later sn is ignored while one is stored, until clear.
     */
    public static void setIfAbsent(String sn)
    {
        if (StringUtils.isEmpty(AttachmentThreadLocal.SN.get()))
        {
            AttachmentThreadLocal.SN.set(sn);
        }

    }

}
