/*
 * Mapped superclass that gives each extending entity a generated string id and the creator id,
 * creator name and creation time. The three creator columns are updatable=false, so Hibernate
 * writes them on insert and leaves them out of every later update. CommonDomainInterceptor fills
 * them at save time when they are null.
 */
package com.michael.common;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 实体的公共字段：ID、创建人、创建时间（保存时由CommonDomainInterceptor填充）
 */
@MappedSuperclass
public class CommonDomain {

    /**
     * Generated on save by the strategy class named in the annotation; 20 characters is also the
     * width the entities use for their id references.
     */
    @Column(length = 20)
    @Id
    @GenericGenerator(name = "idGenerator", strategy = "com.michael.utils.SnowflakeIDStrategy")
    @GeneratedValue(generator = "idGenerator")
    private String id;

    /**
     * Written only on insert; a value set on a loaded entity is not persisted.
     */
    @Column(length = 20, updatable = false)
    private String creatorId;

    @Column(length = 40, updatable = false)
    private String creatorName;

    @Column(updatable = false)
    private Date createdDatetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Date getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(Date createdDatetime) {
        this.createdDatetime = createdDatetime;
    }
}
