/*
 * JPA entity for one database backup record, stored in sys_db_bak and indexed on name and batch
 * number. It holds a display name, a unique batch number, a description, a size and the path of
 * the backup file. batchNO and path are left out of SQL updates, so they keep the values written
 * when the row was inserted.
 */
package com.calrarix.base.db.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "sys_db_bak",
        indexes = {@Index(name = "index_name", columnList = "name"), @Index(name = "index_batchNO", columnList = "batchNO")}
)
public class DbBak extends CommonDomain {
    @ApiField(value = "备份名称")
    @NotNull
    @Column(name = "name", nullable = false, length = 100)
    private String name;
    @ApiField(value = "批号")
    @NotNull
    @Column(name = "batchNO", nullable = false, unique = true, length = 20, updatable = false)
    private String batchNO;
    @ApiField(value = "备注")
    @Column(nullable = false, length = 400)
    private String description;

    @ApiField(value = "备份文件大小")
    @Column
    private Long size;

    // The service sets this from the active attachment folder, and the wrapped query results clear
    // it.
    @Column(length = 400, updatable = false)
    private String path;

    public DbBak() {
    }

    // Used by dump; the service fills in the batch number and path afterwards.
    public DbBak(String name, String description) {
        this.name = name;
        this.description = description;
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


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    public String getBatchNO() {
        return batchNO;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
