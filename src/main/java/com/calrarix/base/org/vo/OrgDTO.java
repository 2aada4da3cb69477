package com.calrarix.base.org.vo;

/**
 * 组织机构及其下级、员工
 */
public class OrgDTO {
}
