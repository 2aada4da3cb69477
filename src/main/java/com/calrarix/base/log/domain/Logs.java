/*
 * Records one user operation in log_operate: who performed it, the operation type code, the
 * business entity class name and ID, and the new and original data. Every column is marked
 * updatable = false, so after the insert Hibernate leaves these values out of UPDATE statements.
 * btype and bid are indexed for lookups by business record.
 */
package com.calrarix.base.log.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * 用户操作日志
 */
@Entity
@Table(name = "log_operate", indexes = { @Index(name = "index_btype", columnList = "btype")
		, @Index(name = "index_bid", columnList = "bid") })
public class Logs extends CommonDomain {

	@ApiField("操作人ID")
	@Column(length = 20, updatable = false)
	private String empId;
	@ApiField("操作人名称")
	@Column(length = 40, updatable = false)
	private String empName;
	@ApiField("操作类型代码")
	@NotNull
	@Column(length = 40, updatable = false, nullable = false)
	private String type;
	// Required and at most 200 characters, enough room for a fully qualified class name.
	@ApiField("业务类型（实体类名）")
	@NotNull
	@Column(length = 200, updatable = false, nullable = false)
	private String btype;
	@ApiField("业务ID")
	@Column(length = 20, updatable = false)
	private String bid;
	// @Lob maps this to a large text column rather than a length-limited one; originData is mapped
	// the same way.
	@ApiField("新数据")
	@Lob
	@Column(updatable = false)
	private String newData;
	@ApiField("原始数据")
	@Lob
	@Column(updatable = false)
	private String originData;

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getNewData() {
		return newData;
	}

	public void setNewData(String newData) {
		this.newData = newData;
	}

	public String getOriginData() {
		return originData;
	}

	public void setOriginData(String originData) {
		this.originData = originData;
	}
}
