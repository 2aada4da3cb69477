/*
 * Maps one uploaded file to a row of sys_attachment, recording its name, content type, size,
 * storage path and a status of TEMP or ACTIVE. An attachment is tied to a record through
 * businessId and businessType. AttachmentServiceImpl looks rows up by businessId and by status,
 * which is why both columns are indexed. The path holds either a local file path or a remote
 * address beginning with http or ftp.
 */
package com.calrarix.base.attachment.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * 附件
 */
@Entity
@Table(name = "sys_attachment", indexes = { @Index(name = "index_businessId", columnList = "businessId"),
        @Index(name = "index_status", columnList = "status") })
public class Attachment extends CommonDomain {

    // Required and at most 200 characters; validation and the column definition both enforce the
    // same limit.
    @ApiField("文件名称")
    @NotNull
    @Length(max = 200)
    @Column(name = "fileName", nullable = false, length = 200)
    private String fileName;

    @ApiField("文件类型")
    @Length(max = 100)
    @Column(name = "contentType", length = 100)
    private String contentType;

    // Boxed, so the column may hold null.
    @ApiField("文件大小")
    @Column(name = "size")
    private Long size;

    @ApiField("存放路径")
    @Length(max = 400)
    @Column(name = "path", length = 400)
    private String path;

    // AttachmentServiceImpl compares this with the literal "TEMP" to find the file in the temp
    // folder; any other value makes it use path instead.
    @ApiField(value = "状态", desc = "TEMP(临时)、ACTIVE(已激活)")
    @NotNull
    @Length(max = 20)
    @Column(name = "status", nullable = false, length = 20)
    private String status;

    @ApiField("业务ID")
    @Length(max = 40)
    @Column(name = "businessId", length = 40)
    private String businessId;

    @ApiField("业务类型")
    @Length(max = 40)
    @Column(name = "businessType", length = 40)
    private String businessType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
