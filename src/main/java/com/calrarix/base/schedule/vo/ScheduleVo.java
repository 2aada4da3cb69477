/*
 * View of a schedule entry that adds the event type's display name, a value kept only in the view
 * and set apart from the Schedule fields.
 */
package com.calrarix.base.schedule.vo;

import com.calrarix.base.schedule.domain.Schedule;
import com.michael.docs.annotations.ApiField;

/**
 * @description ：日程安排
 **/
public class ScheduleVo extends Schedule {

    @ApiField("事件类型名称")
    private String typeName;

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
