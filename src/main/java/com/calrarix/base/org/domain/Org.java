package com.calrarix.base.org.domain;

import com.michael.common.CommonDomain;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 组织机构
 */
@Entity
@Table(name = "sys_org")
public class Org extends CommonDomain {
}
