package com.calrarix.base.common;

/**
 * @Description 公用基础数据字典
 */
public interface BaseParameter {
    //数据状态
    String STATUS = "SP_STATE_COMMON";

    //性别
    String SEX = "BP_SEX";

    //职务
    String DUTY = "BP_DUTY";

    //学历
    String EDU = "BP_EDU";

    //婚姻状况
    String MARRIAGE = "BP_MARRIAGE";

}
