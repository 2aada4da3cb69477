/*
 * Persistence contract for Schedule records. pageQuery returns one page while getTotal counts all
 * matches for the same filter, and the service calls getTotal first to decide whether to page.
 */
package com.calrarix.base.schedule.dao;

import com.calrarix.base.schedule.bo.ScheduleBo;
import com.calrarix.base.schedule.domain.Schedule;

import java.util.List;

/**
 * @description ：日程安排
 **/

@SuppressWarnings("all")
public interface ScheduleDao {

    public String save(Schedule schedule);

    public void update(Schedule schedule);

    public List<Schedule> query(ScheduleBo bo);

    public List<Schedule> pageQuery(ScheduleBo bo);

    public Long getTotal(ScheduleBo bo);

    public Schedule findById(String id);

    public void deleteById(String id);

    public void delete(Schedule schedule);

}
