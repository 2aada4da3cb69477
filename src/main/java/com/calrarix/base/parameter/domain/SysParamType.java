/*
 * Entity for a parameter type in sys_param_type. Types form a tree through parentId, which is
 * indexed for child lookups. Each type is identified by a unique code that cannot be changed after
 * insert.
 */
package com.calrarix.base.parameter.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * 系统参数类型
 */
@Entity
@Table(name = "sys_param_type", indexes = { @Index(name = "index_parentId", columnList = "parentId") })
public class SysParamType extends CommonDomain {

    // Unique, and updatable=false makes Hibernate leave it out of UPDATE statements, so changing
    // the code on a loaded entity is silently not written.
    @ApiField("编号")
    @NotNull
    @Length(max = 40)
    @Column(name = "code", nullable = false, unique = true, length = 40, updatable = false)
    private String code;

    // Required; 40 characters, while an item's name allows 100.
    @ApiField("名称")
    @NotNull
    @Length(max = 40)
    @Column(name = "name", nullable = false, length = 40)
    private String name;

    // Optional; 20 characters fits a CommonDomain id.
    @ApiField("上级类型ID")
    @Length(max = 20)
    @Column(name = "parentId", length = 20)
    private String parentId;

    @ApiField("是否已禁用")
    @Column(name = "deleted")
    private Boolean deleted;

    // Boxed and nullable, so types without an order carry null rather than zero.
    @ApiField("排序号")
    @Column(name = "sequenceNo")
    private Integer sequenceNo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
