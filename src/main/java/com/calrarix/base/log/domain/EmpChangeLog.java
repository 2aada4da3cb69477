/*
 * Maps a JPA entity to table log_emp_change, recording which person replaced which on one business
 * record, identified by the btype and bid pair, both indexed. Most columns are updatable = false,
 * so JPA leaves them out of UPDATE statements and an entry keeps those values once inserted; only
 * bdesc and description can change later.
 */
package com.calrarix.base.log.domain;

import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * 员工替换日志
 */
@Entity
@Table(name = "log_emp_change", indexes = { @Index(name = "index_btype", columnList = "btype")
		, @Index(name = "index_bid", columnList = "bid") })
public class EmpChangeLog extends CommonDomain {
	
	@ApiField("业务类型：例如订单、任务、客户等")
	@NotNull
	@Column(length = 20, updatable = false, nullable = false)
	private String btype;
	@ApiField("业务id（订单ID、任务ID）")
	@NotNull
	@Column(length = 20, updatable = false, nullable = false)
	private String bid;
	@ApiField("业务描述")
	private String bdesc;
	@ApiField("新人员ID")
	@NotNull
	@Column(length = 20, updatable = false, nullable = false)
	private String empId;
	// Not-null only at the database column; unlike empId it carries no @NotNull, so a missing name
	// passes bean validation and fails only at insert.
	@Column(length = 20, updatable = false, nullable = false)
	private String empName;
	// Nullable, so an entry can be stored without any original person.
	@ApiField("原人员ID")
	@Column(length = 20, updatable = false)
	private String originEmpId;
	@Column(length = 20, updatable = false)
	private String originEmpName;
	// Set by the caller; the entity fills in no default, and @NotNull rejects a missing value at
	// validation.
	@ApiField("替换时间")
	@NotNull
	@Column(updatable = false, nullable = false)
	private Date changeDate;
	@ApiField("备注")
	@Column(length = 200)
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getBdesc() {
		return bdesc;
	}

	public void setBdesc(String bdesc) {
		this.bdesc = bdesc;
	}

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

	public String getOriginEmpId() {
		return originEmpId;
	}

	public void setOriginEmpId(String originEmpId) {
		this.originEmpId = originEmpId;
	}

	public String getOriginEmpName() {
		return originEmpName;
	}

	public void setOriginEmpName(String originEmpName) {
		this.originEmpName = originEmpName;
	}

	public Date getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}


}
