/*
 * JPA entity for the sys_files_directory table. Only the name is required. The code is optional,
 * but when set it must be unique. The parent directory is stored as a plain id string with no
 * mapped relation, and an optional integer gives the sort position.
 */
package com.calrarix.base.files.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * 文件目录
 */
@Entity
@Table(name = "sys_files_directory", indexes = { @Index(name = "index_code", columnList = "code") })
public class FilesDirectory extends CommonDomain {

	/**
	 * 目录名称
	 */
	@ApiField("目录名称")
	@NotNull
	@Column(name = "name", nullable = false, length = 20)
	private String name;
	/**
	 * 目录编号
	 */
	@ApiField("目录编号")
	@Column(name = "code", unique = true, length = 20)
	private String code;
	/**
	 * 上级目录
	 */
	@ApiField("上级目录")
	@Column(name = "parentId", length = 20)
	private String parentId;
	/**
	 * 排序号
	 */
	@ApiField("排序号")
	@Column(name = "sequenceNO")
	private Integer sequenceNO;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// The column allows many nulls but no repeated value; FilesDirectoryServiceImpl.validate
	// checks uniqueness only when the code is non-empty.
	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setSequenceNO(Integer sequenceNO) {
		this.sequenceNO = sequenceNO;
	}

	public Integer getSequenceNO() {
		return sequenceNO;
	}

	public String getParentId() {
		return parentId;
	}

	// Not checked here; any string up to 20 characters, or null, is stored as is.
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
