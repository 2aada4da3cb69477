/*
 * Entity for a permission resource in sys_resource: a menu, a page element or a data item, told
 * apart by type. Resources are arranged in a tree through parentId. ResourceServiceImpl reads them
 * by type, returning menus ordered by sequenceNo and elements and data as sets of codes.
 */
package com.calrarix.base.resource.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * 资源：菜单、页面元素、数据
 */
@Entity
@Table(name = "sys_resource", indexes = {
		@Index(name = "index_code", columnList = "code"),
		@Index(name = "index_type", columnList = "type"),
		@Index(name = "index_parentId", columnList = "parentId")})
public class Resource extends CommonDomain {

	@ApiField("名称")
	@NotNull
	@Length(max = 40)
	@Column(nullable = false, length = 40)
	private String name;

	// Unique over all types and also indexed as index_code; ResourceServiceImpl returns these
	// values as sets of codes.
	@ApiField("编号")
	@NotNull
	@Length(max = 100)
	@Column(nullable = false, unique = true, length = 100)
	private String code;

	// ResourceServiceImpl compares this with the ResourceParam type constants, so a value matching
	// none of them is never returned by its queries.
	@ApiField(value = "类型", desc = "参数：RESOURCE_TYPE（MENU、ELEMENT、DATA）")
	@NotNull
	@Length(max = 20)
	@Column(nullable = false, length = 20)
	private String type;

	@ApiField("访问地址")
	@Length(max = 200)
	@Column(length = 200)
	private String url;

	@ApiField("图标")
	@Length(max = 100)
	@Column(length = 100)
	private String icon;

	// Optional; 20 characters fits a CommonDomain id.
	@ApiField("上级ID")
	@Length(max = 20)
	@Column(length = 20)
	private String parentId;

	// myMenu sorts ascending on this; where null values fall is left to the database.
	@ApiField("排序号")
	@Column
	private Integer sequenceNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
}
