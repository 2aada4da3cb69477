package com.calrarix.base.attachment;

/**
 * <P>附件标识接口 </P>
 * 
 * 标识接口，用于提供在当前首次传入参数非业务ID时，AOP用于获取业务ID
 * 通过实现本接口，获取当前的业务参数ID
 * 
 */
public interface AttachmentSymbol
{
    
    /**
     * The bind aspect reads this from the first argument, and only when no bound ID or return
     * value supplied one.
     */
    String businessId();
    
}
