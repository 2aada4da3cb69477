package com.calrarix.base.org.bo;

import com.michael.core.hibernate.criteria.BO;

/**
 * 组织机构查询条件表单
 */
public class OrgBo implements BO {
}
