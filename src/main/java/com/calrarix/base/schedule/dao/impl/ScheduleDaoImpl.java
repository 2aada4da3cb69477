/*
 * Hibernate-backed persistence for Schedule. Each read method builds a different criteria (plain,
 * paged or row count) and then applies the same ScheduleBo conditions through initCriteria, so a
 * page and its total use one filter. Writes and deletes go straight to the current session.
 */
package com.calrarix.base.schedule.dao.impl;

import com.calrarix.base.schedule.bo.ScheduleBo;
import com.calrarix.base.schedule.dao.ScheduleDao;
import com.calrarix.base.schedule.domain.Schedule;
import com.michael.core.hibernate.HibernateDaoHelper;
import com.michael.core.hibernate.criteria.CriteriaUtils;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * @description ：日程安排
 **/
@SuppressWarnings("all")
@Repository("scheduleDao")
public class ScheduleDaoImpl extends HibernateDaoHelper implements ScheduleDao {

    @Override
    public String save(Schedule schedule) {
        // The cast assumes the generated identifier is a String; any other id type fails here with
        // ClassCastException.
        return (String) this.getSession().save(schedule);
    }

    @Override
    public void update(Schedule schedule) {
        this.getSession().update(schedule);
    }

    @Override
    public List<Schedule> query(ScheduleBo bo) {
        Criteria criteria = this.createCriteria(Schedule.class);
        this.initCriteria(criteria, bo);
        return criteria.list();
    }

    @Override
    public List<Schedule> pageQuery(ScheduleBo bo) {
        Criteria criteria = this.createPagerCriteria(Schedule.class);
        this.initCriteria(criteria, bo);
        return criteria.list();
    }

    @Override
    public Long getTotal(ScheduleBo bo) {
        Criteria criteria = this.createRowCountsCriteria(Schedule.class);
        this.initCriteria(criteria, bo);
        // The row-count criteria yields a single Long, and the service treats null or 0 as no
        // matches.
        return (Long) criteria.uniqueResult();
    }

    @Override
    public void deleteById(String id) {
        // Bulk HQL delete with a positional parameter; it runs without loading the entity, and an
        // id with no row deletes nothing and raises no error.
        this.getSession().createQuery("delete from " + Schedule.class.getName() + " e where e.id=?")
            .setParameter(0, id).executeUpdate();
    }

    @Override
    public void delete(Schedule schedule) {
        Assert.notNull(schedule, "要删除的对象不能为空!");
        this.getSession().delete(schedule);
    }

    @Override
    public Schedule findById(String id) {
        Assert.hasText(id, "ID不能为空!");
        // Returns null when no row has this id; a blank id has already failed the assertion above
        // with IllegalArgumentException.
        return this.getSession().get(Schedule.class, id);
    }

    private void initCriteria(Criteria criteria, ScheduleBo bo) {
        Assert.notNull(criteria, "criteria must not be null!");
        CriteriaUtils.addCondition(criteria, bo);
    }

}
