/*
 * Entity for one parameter item in sys_param_item. It belongs to a type through the type string
 * and can point to a parent item through parentId. Indexes on type and parentId support listing
 * the items of one type or the children of one item. The Bean Validation limits repeat the column
 * lengths, so an over-long value fails validation before it reaches the database.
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
 * 系统参数项
 */
@Entity
@Table(name = "sys_param_item", indexes = { @Index(name = "index_type", columnList = "type"),
        @Index(name = "index_parentId", columnList = "parentId") })
public class SysParamItem extends CommonDomain {

    // Required; 40 characters, the same limit as SysParamType.code.
    @ApiField("参数类型编号")
    @NotNull
    @Length(max = 40)
    @Column(name = "type", nullable = false, length = 40)
    private String type;

    // Required, up to 100 characters; the Dao's hasName checks it within one type.
    @ApiField("名称")
    @NotNull
    @Length(max = 100)
    @Column(name = "name", nullable = false, length = 100)
    private String name;

    // Required, up to 100 characters; the Dao's hasValue and queryName look items up by this
    // together with the type.
    @ApiField("值")
    @NotNull
    @Length(max = 100)
    @Column(name = "value", nullable = false, length = 100)
    private String value;

    // Boxed and nullable, so an unsorted item carries null rather than zero.
    @ApiField("排序号")
    @Column(name = "sequenceNo")
    private Integer sequenceNo;

    // Optional; 20 characters fits a CommonDomain id.
    @ApiField("上级参数ID")
    @Length(max = 20)
    @Column(name = "parentId", length = 20)
    private String parentId;

    // Stored on this row next to parentId, so the parent's name can be shown without loading the
    // parent.
    @ApiField("上级参数名称")
    @Length(max = 100)
    @Column(name = "parentName", length = 100)
    private String parentName;

    // Boxed and nullable; no code here derives it from the parent chain.
    @ApiField("层级")
    @Column(name = "levels")
    private Integer levels;

    // Boxed and nullable, so queries filtering on false leave out rows where it is null.
    @ApiField("是否已禁用")
    @Column(name = "deleted")
    private Boolean deleted;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Integer getLevels() {
        return levels;
    }

    public void setLevels(Integer levels) {
        this.levels = levels;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
