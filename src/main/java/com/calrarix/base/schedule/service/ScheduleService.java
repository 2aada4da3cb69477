/*
 * Service contract for schedules. Entities are saved and updated directly, reads return ScheduleVo
 * views, pageQuery wraps one page and its total in a PageVo, and deleteByIds removes several
 * records by id.
 */
package com.calrarix.base.schedule.service;

import com.calrarix.base.schedule.bo.ScheduleBo;
import com.calrarix.base.schedule.domain.Schedule;
import com.calrarix.base.schedule.vo.ScheduleVo;
import com.michael.core.pager.PageVo;

import java.util.List;

/**
 * @description ：日程安排
 **/

@SuppressWarnings("all")
public interface ScheduleService {

    public String save(Schedule schedule);

    public void update(Schedule schedule);

    public PageVo pageQuery(ScheduleBo bo);

    public List<ScheduleVo> query(ScheduleBo bo);

    public ScheduleVo findById(String id);

    public void deleteByIds(String[] ids);

}
