/*
 * Query filter for schedule lookups: ScheduleDaoImpl hands it to CriteriaUtils.addCondition, which
 * turns the annotated fields into criteria conditions on the matching Schedule properties.
 */
package com.calrarix.base.schedule.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.core.hibernate.criteria.MatchModel;
import com.michael.docs.annotations.ApiField;

import java.util.Date;

/**
 * @description ：日程安排
 **/
@SuppressWarnings("all")
public class ScheduleBo implements BO {

    /**
     * Carries the MONTH_EQ match mode, while empId and bid use the plain default condition.
     */
    @ApiField("日期")
    @Condition(matchMode = MatchModel.MONTH_EQ)
    private Date   occurTime;

    @ApiField("负责人ID")
    @Condition
    private String empId;

    @ApiField("业务ID")
    @Condition
    private String bid;

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBid() {
        return bid;
    }
}
