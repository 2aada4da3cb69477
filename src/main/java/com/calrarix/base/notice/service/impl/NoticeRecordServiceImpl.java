/*
 * Spring service for notice records, which are the per-employee rows that track whether a notice
 * was read. It delegates storage to NoticeRecordDao. Writes run bean validation before reaching
 * the DAO. Reads convert entities to NoticeRecordVo through BeanWrapBuilder with this class as
 * callback, and because that callback does nothing the VOs carry only copied properties. Paged
 * queries count first and skip fetching rows when nothing matches.
 */
package com.calrarix.base.notice.service.impl;

import com.calrarix.base.notice.bo.NoticeRecordBo;
import com.calrarix.base.notice.dao.NoticeRecordDao;
import com.calrarix.base.notice.domain.NoticeRecord;
import com.calrarix.base.notice.service.NoticeRecordService;
import com.calrarix.base.notice.vo.NoticeRecordVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("noticeRecordService")
public class NoticeRecordServiceImpl implements NoticeRecordService, BeanWrapCallback<NoticeRecord, NoticeRecordVo> {

    @Resource
    private NoticeRecordDao noticeRecordDao;

    @Override
    public String save(NoticeRecord noticeRecord) {
        // Validation runs before the DAO is called, so a record failing its constraints is never
        // handed to save.
        validate(noticeRecord);
        // 保存 noticeRecord
        return noticeRecordDao.save(noticeRecord);
    }

    @Override
    public void update(NoticeRecord noticeRecord) {
        validate(noticeRecord);
        // 更新 noticeRecord
        noticeRecordDao.update(noticeRecord);
    }

    private void validate(NoticeRecord noticeRecord) {
        ValidatorUtils.validate(noticeRecord);
    }

    @Override
    public PageVo pageQuery(NoticeRecordBo bo) {
        PageVo vo = new PageVo();

        // The count and the page come from two separate DAO calls with the same criteria object.
        Long total = noticeRecordDao.getTotal(bo);
        vo.setTotal(total);

        // With a null or zero count the result carries only the total and no data is set, which
        // saves the second query.
        if (total == null || total == 0) {
            return vo;
        }

        List<NoticeRecord> noticeRecordList = noticeRecordDao.pageQuery(bo);
        // The callback is this service, whose doCallback is empty, so each VO holds only the
        // properties the wrapper copies.
        List<NoticeRecordVo> vos = BeanWrapBuilder.newInstance().setCallback(this).wrapList(noticeRecordList,
                NoticeRecordVo.class);
        vo.setData(vos);
        return vo;
    }

    @Override
    public NoticeRecordVo findById(String id) {
        NoticeRecord noticeRecord = noticeRecordDao.findById(id);
        return BeanWrapBuilder.newInstance().wrap(noticeRecord, NoticeRecordVo.class);
    }

    @Override
    public void deleteByIds(String[] ids) {
        // Null or empty input is a no-op rather than an error.
        if (ids == null || ids.length == 0) {
            return;
        }

        // Deletes one id at a time through the DAO, so five ids mean five separate delete calls.
        for (String id : ids) {
            noticeRecordDao.deleteById(id);
        }
    }

    @Override
    public List<NoticeRecordVo> query(NoticeRecordBo bo) {
        List<NoticeRecord> noticeRecordList = noticeRecordDao.query(bo);
        return BeanWrapBuilder.newInstance().setCallback(this).wrapList(noticeRecordList,
                NoticeRecordVo.class);
    }

    /**
     * Empty hook invoked per entity while wrapping; any derived VO fields would be filled here.
     */
    @Override
    public void doCallback(NoticeRecord noticeRecord, NoticeRecordVo vo) {
    }
}
