/*
 * JPA entity linking one employee to one resource shown on that employee's panel, stored in
 * sys_resource_panel with separate indexes on resourceId and empId to serve lookups by either
 * column.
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

@Entity
@Table(name = "sys_resource_panel", indexes = {
		@Index(name = "index_resourceId", columnList = "resourceId"),
		@Index(name = "index_empId", columnList = "empId")})
public class PanelResource extends CommonDomain {

	// Required and at most 20 characters, enforced both by bean validation and by the column
	// definition.
	@Length(max = 20)
	@ApiField("资源ID")
	@NotNull
	@Column(name = "resourceId", nullable = false, length = 20)
	private String resourceId;
	
	@Length(max = 20)
	@ApiField("empId")
	@NotNull
	@Column(name = "empId", nullable = false, length = 20)
	private String empId;

	// Nullable ordering slot; unlike the two ids, this column has no length or not-null
	// constraint.
	@ApiField("位置")
	@Column
	private Integer position;

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getEmpId() {
		return empId;
	}
	
}
