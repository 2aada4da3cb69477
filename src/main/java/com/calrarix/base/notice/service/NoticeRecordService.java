package com.calrarix.base.notice.service;

import com.calrarix.base.notice.bo.NoticeRecordBo;
import com.calrarix.base.notice.domain.NoticeRecord;
import com.calrarix.base.notice.vo.NoticeRecordVo;
import com.michael.core.pager.PageVo;

import java.util.List;

/**
 * 系统通知记录服务接口
 *
 */
public interface NoticeRecordService {
   /**
    * 添加保存系统通知记录
    * @param noticeRecord 待添加保存的系统通知记录
    * @return ID
    */
   public String save(NoticeRecord noticeRecord);

   /**
    * 更新系统通知记录
    * @param noticeRecord 待更新的系统通知记录
    */
   public void update(NoticeRecord noticeRecord);

   /**
    * 分页查询系统通知记录
    * @param bo 查询条件
    * @return 系统通知记录列表
    */
   public PageVo pageQuery(NoticeRecordBo bo);
   
   /**
    * 查询系统通知记录
    * @param bo 查询条件
    * @return 系统通知记录列表
    */
   public List<NoticeRecordVo> query(NoticeRecordBo bo);
    
   /**
    * 主键查询系统通知记录
    * @param id 主键
    * @return 系统通知记录
    */
   public NoticeRecordVo findById(String id);

   /**
    * 根据主键删除系统通知记录
    * @param ids 主键
    */
   public void deleteByIds(String[] ids);
}
