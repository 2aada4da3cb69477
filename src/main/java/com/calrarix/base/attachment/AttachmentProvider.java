/*
 * Looks up an attachment record by ID in its own short-lived Hibernate session. It then opens the
 * attachment's file and passes the stream to a handler supplied by the caller. While the handler
 * runs, the attachment's info sits in AttachmentContext, and it is removed afterwards.
 */
package com.calrarix.base.attachment;

import com.calrarix.base.attachment.domain.Attachment;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.calrarix.base.attachment.vo.AttachmentVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.utils.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.hibernate.Session;
import org.springframework.util.Assert;

/**
 * 附件信息及文件的读取（使用独立的session）
 */
public class AttachmentProvider {

    /**
     * 获取附件信息，不存在则返回null
     */
    public static AttachmentVo getInfo(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        // This session is opened separately and closed when the try block ends, so the lookup does
        // not use the caller's session.
        try (Session session = HibernateUtils.openSession()) {
            Attachment attachment = session.get(Attachment.class, id);
            return BeanWrapBuilder.newInstance().wrap(attachment, AttachmentVo.class);
        }
    }

    /**
     * 打开附件的文件并交给句柄处理：临时附件读取临时文件，否则读取存放路径
     */
    public static void handle(String id, AttachmentHandler handler) {
        Assert.notNull(handler, "附件处理句柄不能为空!");
        AttachmentVo vo = getInfo(id);
        Assert.notNull(vo, "ID为[" + id + "]的附件不存在或者已经被删除!");
        // Status TEMP means the file is still in the temporary area and is located by ID; any
        // other status uses the stored path.
        File file = "TEMP".equals(vo.getStatus()) ? AttachmentHolder.newInstance().getTempFile(id) : new File(vo.getPath());
        Assert.isTrue(file.exists(), "附件文件不存在：" + file.getAbsolutePath());
        AttachmentContext.set(vo);
        try (InputStream stream = new FileInputStream(file)) {
            handler.handle(stream);
        } catch (IOException e) {
            throw new IllegalStateException("附件读取失败！" + e.getMessage(), e);
        } finally {
            AttachmentContext.clear();
        }
    }
}
