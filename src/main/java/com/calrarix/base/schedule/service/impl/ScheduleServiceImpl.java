/*
 * Validates and stores Schedule entities through ScheduleDao and turns read results into
 * ScheduleVo objects with BeanWrapBuilder. It acts as its own wrap callback and adds the type
 * display name to each view. Paging issues the count query first and runs the page query only when
 * something matches.
 */
package com.calrarix.base.schedule.service.impl;

import com.calrarix.base.parameter.service.ParameterContainer;
import com.calrarix.base.schedule.bo.ScheduleBo;
import com.calrarix.base.schedule.dao.ScheduleDao;
import com.calrarix.base.schedule.domain.Schedule;
import com.calrarix.base.schedule.service.ScheduleService;
import com.calrarix.base.schedule.vo.ScheduleVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;
import com.michael.utils.string.StringUtils;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @description ：日程安排
 **/
@SuppressWarnings("all")
@Service("scheduleService")
public class ScheduleServiceImpl implements ScheduleService, BeanWrapCallback<Schedule,ScheduleVo> {

    @Resource
    private ScheduleDao scheduleDao;

    @Override
    public String save(Schedule schedule) {
        // Defaulting must come before validation, because type is required on the entity and a
        // null value would fail the check.
        if (StringUtils.isEmpty(schedule.getType())) {
            schedule.setType("SCHEDULE");
        }
        this.validate(schedule);
        return this.scheduleDao.save(schedule);
    }

    @Override
    public void update(Schedule schedule) {
        // Update applies no default, so a schedule with a null type is rejected here.
        this.validate(schedule);
        this.scheduleDao.update(schedule);
    }

    private void validate(Schedule schedule) {
        ValidatorUtils.validate(schedule);
    }

    @Override
    public PageVo pageQuery(ScheduleBo bo) {
        PageVo vo = new PageVo();
        Long total = this.scheduleDao.getTotal(bo);
        vo.setTotal(total);
        // With no matches, the result carries only the total and no data, and the page query is
        // skipped.
        if (total == null || total.longValue() == 0) {
            return vo;
        }
        List<Schedule> scheduleList = this.scheduleDao.pageQuery(bo);
        List<ScheduleVo> vos = BeanWrapBuilder.newInstance()
                              .setCallback(this)
                              .wrapList(scheduleList, ScheduleVo.class);
        vo.setData(vos);
        return vo;
    }

    @Override
    public ScheduleVo findById(String id) {
        Schedule schedule = this.scheduleDao.findById(id);
        return BeanWrapBuilder.newInstance().setCallback(this).wrap(schedule, ScheduleVo.class);
    }

    @Override
    public void deleteByIds(String[] ids) {
        // A null or empty array deletes nothing.
        if (ids == null || ids.length == 0) {
            return;
        }
        for (String id : ids) {
            // Runs one bulk delete per id; ids with no matching row are passed over silently.
            this.scheduleDao.deleteById(id);
        }
    }

    @Override
    public List<ScheduleVo> query(ScheduleBo bo) {
        List<Schedule> scheduleList = this.scheduleDao.query(bo);
        return BeanWrapBuilder.newInstance()
                              .setCallback(this)
                              .wrapList(scheduleList, ScheduleVo.class);
    }

    @Override
    public void doCallback(Schedule schedule, ScheduleVo vo) {
        ParameterContainer container = ParameterContainer.getInstance();
        // Looks up the display name for the entity's type code in the SCHEDULE_TYPE parameter
        // group.
        vo.setTypeName(container.getSystemName("SCHEDULE_TYPE", schedule.getType()));
    }
}
