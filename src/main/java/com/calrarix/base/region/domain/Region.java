package com.calrarix.base.region.domain;

import com.michael.common.CommonDomain;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 行政区域
 */
@Entity
@Table(name = "sys_region")
public class Region extends CommonDomain {
}
