package com.calrarix.base.attachment.service;

/**
 * 附件服务
 */
public interface AttachmentService {

    /**
     * 将临时附件绑定到业务上（附件变为有效，文件从临时目录迁移到正式目录）
     *
     * @param businessId    业务ID
     * @param businessType  业务类型
     * @param attachmentIds 附件ID
     */
    void bind(String businessId, String businessType, String[] attachmentIds);

    /**
     * 删除业务的所有附件（数据和文件）
     */
    void deleteByBusiness(String businessId);

    /**
     * 删除多个业务的所有附件（数据和文件）
     */
    void deleteByBusiness(String[] businessIds);

    /**
     * 清除超过一天仍未绑定的临时附件
     */
    void clearTemp();
}
