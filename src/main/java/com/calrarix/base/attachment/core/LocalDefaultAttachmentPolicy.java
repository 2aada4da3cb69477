/*
 * Default policy: turns TEMP attachments among the given IDs into ACTIVE ones owned by the
 * business, and moves each local one's file from its temp location to its recorded path. The
 * entities come from the current Hibernate session and are changed in place; no save call is made
 * here.
 */
package com.calrarix.base.attachment.core;

import com.calrarix.base.attachment.domain.Attachment;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.utils.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.hibernate.criterion.Restrictions;
import org.springframework.util.Assert;

/**
 * <P>
 * 本地化默认附件策略
 * </P>
 */
public class LocalDefaultAttachmentPolicy implements AttachmentPolicy
{

    public LocalDefaultAttachmentPolicy()
    {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void bind(String bid, String btype, String[] attachmentIds)
    {
        // Spring Assert throws IllegalArgumentException on a blank business ID or a null or empty
        // ID array.
        Assert.hasText(bid, "业务ID不能为空!");
        Assert.notEmpty(attachmentIds, "附件ID不能为空！");

        // IDs that are not found or not in TEMP status are ignored, so binding the same IDs twice
        // changes nothing the second time.
        List<Attachment> attachments = HibernateUtils.getSession().createCriteria(Attachment.class).add(Restrictions.in("id", attachmentIds))
                .add(Restrictions.eq("status", "TEMP")).list();
        if (attachments == null || attachments.isEmpty())
        {
            return;
        }

        for (Attachment attachment : attachments)
        {
            // Status and owner change even for remote or already-present files, which skip only
            // the move.
            attachment.setStatus("ACTIVE");
            attachment.setBusinessId(bid);
            if (StringUtils.isNotEmpty(btype))
            {
                attachment.setBusinessType(btype);
            }
            String path = attachment.getPath();
            // 远程附件（http/ftp）不做迁移
            if (path.startsWith("http") || path.startsWith("ftp"))
            {
                // Paths that start with http or ftp are remote, so there is no local file to move.
                continue;
            }
            // 目标文件已经存在则不做操作
            File file = new File(path);
            if (file.exists())
            {
                continue;
            }
            File tempFile = AttachmentHolder.newInstance().getTempFile(attachment.getId());
            // A missing temp file for a local path stops the loop with IllegalArgumentException;
            // attachments handled earlier keep their changes in the session.
            Assert.isTrue(tempFile.exists(), "附件迁移失败！临时文件不存在：" + tempFile.getAbsolutePath());
            try
            {
                FileUtils.moveFile(tempFile, new File(path));
            } catch (IOException e)
            {
                // Wrapped as unchecked so the failure propagates out of bind.
                throw new IllegalStateException("附件迁移失败！" + e.getMessage(), e);
            }

        }
    }

}
