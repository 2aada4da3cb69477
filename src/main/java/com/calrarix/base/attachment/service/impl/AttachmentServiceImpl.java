/*
 * Removes attachment rows and their files, either by business ID or for TEMP rows older than one
 * day. Binding is handed to the policy from AttachmentThreadLocal. Each deletion goes through
 * remove, which picks the file to delete from the status and path before it deletes the row in the
 * current Hibernate session.
 */
package com.calrarix.base.attachment.service.impl;

import com.calrarix.base.attachment.core.AttachmentThreadLocal;
import com.calrarix.base.attachment.domain.Attachment;
import com.calrarix.base.attachment.service.AttachmentService;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.utils.string.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;

@Service("attachmentService")
public class AttachmentServiceImpl implements AttachmentService {

    @Override
    public void bind(String businessId, String businessType, String[] attachmentIds) {
        // A null or empty ID array skips the policy call entirely.
        if (attachmentIds == null || attachmentIds.length == 0) {
            return;
        }
        AttachmentThreadLocal.getPolicy().bind(businessId, businessType, attachmentIds);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteByBusiness(String businessId) {
        // A null or empty business ID returns without querying.
        if (StringUtils.isEmpty(businessId)) {
            return;
        }
        Session session = HibernateUtils.getSession();
        List<Attachment> attachments = session.createCriteria(Attachment.class)
                .add(Restrictions.eq("businessId", businessId))
                .list();
        attachments.forEach(attachment -> remove(session, attachment));
    }

    @Override
    public void deleteByBusiness(String[] businessIds) {
        // A null array is a no-op, and each ID goes through the single-ID overload, so blank
        // entries are skipped there.
        if (businessIds == null) {
            return;
        }
        for (String businessId : businessIds) {
            deleteByBusiness(businessId);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void clearTemp() {
        // 超过一天仍未绑定的临时附件
        Date before = new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        Session session = HibernateUtils.getSession();
        List<Attachment> attachments = session.createCriteria(Attachment.class)
                .add(Restrictions.eq("status", "TEMP"))
                .add(Restrictions.lt("createdDatetime", before))
                .list();
        attachments.forEach(attachment -> remove(session, attachment));
    }

    /**
     * 删除附件数据及其文件（远程附件只删除数据）
     */
    private void remove(Session session, Attachment attachment) {
        String path = attachment.getPath();
        File file = null;
        // TEMP files are found by ID in the temp folder, and their path is ignored. For other
        // rows, a path starting with http or ftp (which also covers https and ftps) leaves the
        // file untouched, and only the row is deleted.
        if ("TEMP".equals(attachment.getStatus())) {
            file = AttachmentHolder.newInstance().getTempFile(attachment.getId());
        } else if (StringUtils.isNotEmpty(path) && !path.startsWith("http") && !path.startsWith("ftp")) {
            file = new File(path);
        }
        if (file != null) {
            // deleteQuietly does not throw when the file is missing, so the row is deleted either
            // way.
            FileUtils.deleteQuietly(file);
        }
        session.delete(attachment);
    }
}
