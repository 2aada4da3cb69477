/*
 * Runs the notice lifecycle and the per-employee read tracking. save gives a notice a generated
 * code and marks it unpublished and not deleted. publish marks it published and writes one unread
 * NoticeRecord for each employee whose locked value equals Emp.STATUS_NORMAL. close soft-deletes
 * notices with a bulk update, and deleteByIds removes the records and then the notices. read and
 * readAll mark the current employee's records read, and mine narrows pageQueryRead over
 * NoticeEmpView to that employee's notices that are not deleted.
 */
package com.calrarix.base.notice.service.impl;

import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.notice.bo.NoticeBo;
import com.calrarix.base.notice.bo.NoticeEmpViewBo;
import com.calrarix.base.notice.dao.NoticeDao;
import com.calrarix.base.notice.dao.NoticeEmpViewDao;
import com.calrarix.base.notice.domain.Notice;
import com.calrarix.base.notice.domain.NoticeEmpView;
import com.calrarix.base.notice.domain.NoticeRecord;
import com.calrarix.base.notice.service.NoticeService;
import com.calrarix.base.notice.vo.NoticeVo;
import com.calrarix.utils.BatchNOService;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.context.SecurityContext;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;

@Service("noticeService")
public class NoticeServiceImpl implements NoticeService, BeanWrapCallback<Notice, NoticeVo> {

    @Resource
    private NoticeDao noticeDao;
    @Resource
    private NoticeEmpViewDao noticeEmpViewDao;
    @Resource
    private BatchNOService batchNOService;

    /**
     * Synchronized on this bean, so code generation and insert for one save finish before another
     * save or publish on the same instance begins.
     */
    @Override
    public synchronized String save(Notice notice) {
        // The code comes from batchNOService keyed on Notice.code and overwrites any code the
        // caller supplied.
        String code = batchNOService.generate("", "yyyyMMdd", 2, Notice.class, "code");
        notice.setCode(code);
        // These flags are forced whatever the caller passed, so every saved notice starts
        // unpublished and not deleted.
        notice.setDeleted(false);
        notice.setPublish(false);
        validate(notice);
        // 保存 notice
        return noticeDao.save(notice);
    }

    @Override
    public String saveAndPublish(Notice notice) {
        // Calls save and then publish on this same object; both lock the same monitor, which Java
        // lets the current thread re-enter.
        String id = save(notice);
        publish(id);
        return id;
    }

    @Override
    public synchronized void publish(String... ids) {
        // Null or empty input does nothing.
        if (ids == null || ids.length == 0) {
            return;
        }

        Session session = HibernateUtils.getSession();
        // The employee list is loaded once and reused for every id in this call.
        List<Emp> empList = session.createCriteria(Emp.class).add(Restrictions.eq("locked", Emp.STATUS_NORMAL)).list();

        for (String id : ids) {
            // An unknown id gives null from session.get and is skipped without error.
            Notice notice = session.get(Notice.class, id);
            if (notice == null) {
                continue;
            }
            // 未发布的通知才生成员工通知记录
            if (notice.getPublish() == null || !notice.getPublish()) {
                // The notice is managed by the session, so these changes are written at flush
                // without an explicit update call.
                notice.setPublish(true);
                notice.setPublishTime(new Date());
                // For example, two unpublished ids and 50 employees produce 100 unread records. A
                // notice already published gets none, so calling publish twice does not duplicate
                // records.
                empList.forEach(emp -> {
                    NoticeRecord record = new NoticeRecord();
                    record.setEmpId(emp.getId());
                    record.setEmpName(emp.getName());
                    record.setHasRead(false);
                    record.setNoticeId(id);
                    session.save(record);
                });
            }
        }
    }

    @Override
    public void close(String... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }

        Session session = HibernateUtils.getSession();
        // A bulk HQL update that only sets deleted; the publish flag and existing read records are
        // left untouched.
        session.createQuery("update " + Notice.class.getName() + " o set o.deleted=true where o.id in(:ids)")
                .setParameterList("ids", ids).executeUpdate();
    }

    private void validate(Notice notice) {
        ValidatorUtils.validate(notice);
    }

    @Override
    public PageVo pageQuery(NoticeBo bo) {
        PageVo vo = new PageVo();

        Long total = noticeDao.getTotal(bo);
        vo.setTotal(total);

        if (total == null || total == 0) {
            return vo;
        }

        List<Notice> noticeList = noticeDao.pageQuery(bo);
        List<NoticeVo> vos = BeanWrapBuilder.newInstance().setCallback(this).wrapList(noticeList, NoticeVo.class);
        vo.setData(vos);
        return vo;
    }

    @Override
    public NoticeVo findById(String id) {
        Notice notice = noticeDao.findById(id);
        return BeanWrapBuilder.newInstance().wrap(notice, NoticeVo.class);
    }

    @Override
    public void deleteByIds(String[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }

        // Records are removed before their notices, so no record is left holding a notice id that
        // no longer exists.
        HibernateUtils.getSession()
                .createQuery("delete from " + NoticeRecord.class.getName() + " o where o.noticeId in(:ids)")
                .setParameterList("ids", ids).executeUpdate();

        HibernateUtils.getSession().createQuery("delete from " + Notice.class.getName() + " o where o.id in(:ids)")
                .setParameterList("ids", ids).executeUpdate();
    }

    @Override
    public void doCallback(Notice notice, NoticeVo vo) {
    }

    @Override
    public void read(String[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }

        Session session = HibernateUtils.getSession();
        // Only unread rows of the current employee are changed, so a notice read earlier keeps its
        // original readTime.
        session.createQuery("update " + NoticeRecord.class.getName()
                + " o set o.hasRead=true,o.readTime=:readTime where o.hasRead=false AND o.empId=:empId AND o.noticeId in(:noticeIds)")
                .setParameter("readTime", new Date()).setParameter("empId", SecurityContext.getEmpId())
                .setParameterList("noticeIds", ids).executeUpdate();
    }

    @Override
    public void readAll() {
        Session session = HibernateUtils.getSession();
        // Same rule as read but across all of the current employee's notices, using a single
        // timestamp for every row it changes.
        session.createQuery("update " + NoticeRecord.class.getName()
                + " o set o.hasRead=:read,o.readTime=:readTime where o.hasRead=false AND o.empId=:empId").setParameter("read", true)
                .setParameter("readTime", new Date()).setParameter("empId", SecurityContext.getEmpId()).executeUpdate();
    }

    @Override
    public PageVo mine(NoticeEmpViewBo bo) {
        // A null query object is replaced so callers may omit criteria.
        if (bo == null) {
            bo = new NoticeEmpViewBo();
        }
        // Employee id and deleted are overwritten, so this list always shows only the caller's own
        // notices that have not been closed.
        bo.setEmpId(SecurityContext.getEmpId());
        bo.setDeleted(false);
        return pageQueryRead(bo);
    }

    @Override
    public PageVo pageQueryRead(NoticeEmpViewBo bo) {
        PageVo vo = new PageVo();

        Long total = noticeEmpViewDao.getTotal(bo);
        vo.setTotal(total);

        // No rows means the page carries the total only.
        if (total == null || total == 0) {
            return vo;
        }

        // View rows are returned as-is with no VO wrapping, unlike pageQuery.
        List<NoticeEmpView> noticeList = noticeEmpViewDao.query(bo);
        vo.setData(noticeList);
        return vo;
    }

}
