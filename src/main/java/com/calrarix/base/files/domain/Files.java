/*
 * JPA entity for the sys_files table that holds a file record's name, the id and name of its
 * directory, and an optional note. Name, directory id and directory name are required both by bean
 * validation and by the column definitions. The record's own id doubles as its business id for the
 * AttachmentSymbol contract.
 */
package com.calrarix.base.files.domain;

import com.calrarix.base.attachment.AttachmentSymbol;
import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * 附件
 */
@Entity
@Table(name = "sys_files", indexes = { @Index(name = "index_name", columnList = "name"),
		@Index(name = "index_directoryId", columnList = "directoryId") })
public class Files extends CommonDomain implements AttachmentSymbol {

	/**
	 * 文件名称
	 */
	@ApiField("文件名称")
	@NotNull
	@Column(name = "name", nullable = false, length = 128)
	private String name;
	/**
	 * 目录ID
	 */
	@ApiField("所属目录")
	@NotNull
	@Column(name = "directoryId", nullable = false, unique = true, length = 20)
	private String directoryId;
	/**
	 * 目录名称
	 */
	@ApiField("所属目录")
	@NotNull
	@Column(name = "directoryName", nullable = false, length = 20)
	private String directoryName;
	/**
	 * 备注
	 */
	@ApiField("备注")
	@Column(name = "description", length = 200)
	private String description;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// The directory id column is unique as well as non-null, so at most one row per directory id
	// is allowed; FilesServiceImpl.validate checks this before the database does.
	public void setDirectoryId(String directoryId) {
		this.directoryId = directoryId;
	}

	public String getDirectoryId() {
		return directoryId;
	}

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	// Returns the id inherited from CommonDomain, so the business key is the same value as the
	// primary key.
	@Override
	public String businessId() {
		return getId();
	}

}
