/*
 * Resolves the temp and active attachment folders from ConfigCache, falling back to
 * attachment/temp and attachment/active under java.io.tmpdir. Both paths are normalized to forward
 * slashes with a trailing slash. newInstance builds a fresh holder each time, so the configuration
 * is read again on every call.
 */
package com.calrarix.base.attachment.utils;

import com.calrarix.base.attachment.AttachmentConstant;
import com.calrarix.cache.ConfigCache;

import java.io.File;

/**
 * 附件目录：临时目录（未绑定的附件）与正式目录（已绑定的附件）
 */
public class AttachmentHolder {

    /**
     * 配置项：临时目录
     */
    private static final String ATTACHMENT_TEMP = "attachment.temp";

    private final String tempFolder;

    private final String activeFolder;

    private AttachmentHolder() {
        String base = System.getProperty("java.io.tmpdir");
        tempFolder = folder(ConfigCache.get(ATTACHMENT_TEMP, new File(base, "attachment/temp").getAbsolutePath()));
        activeFolder = folder(ConfigCache.get(AttachmentConstant.ATTACHMENT_ACTIVE, new File(base, "attachment/active").getAbsolutePath()));
    }

    public static AttachmentHolder newInstance() {
        return new AttachmentHolder();
    }

    /**
     * 附件的临时文件
     */
    public File getTempFile(String id) {
        // Plain concatenation relies on the trailing slash added by folder: "/data/temp/" + "a1"
        // gives "/data/temp/a1".
        return new File(tempFolder + id);
    }

    /**
     * 正式目录，以"/"结尾
     */
    public String getActiveFolder() {
        return activeFolder;
    }

    private static String folder(String path) {
        // Example: "C:\files\temp" becomes "C:/files/temp/"; a path that already ends in "/" only
        // has its backslashes replaced.
        path = path.replace('\\', '/');
        return path.endsWith("/") ? path : path + "/";
    }
}
