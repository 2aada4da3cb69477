package com.calrarix.base.notice.service;

import com.calrarix.base.attachment.DeleteAttachment;
import com.calrarix.base.notice.bo.NoticeBo;
import com.calrarix.base.notice.bo.NoticeEmpViewBo;
import com.calrarix.base.notice.domain.Notice;
import com.calrarix.base.notice.vo.NoticeVo;
import com.michael.core.pager.PageVo;

/**
 * 系统通知服务接口
 *
 */
public interface NoticeService {
   /**
    * 添加保存系统通知
    * @param notice 待添加保存的系统通知
    * @return ID
    */
   public String save(Notice notice);
   
   /**
    * 添加保存并发布系统通知
    * @param notice 待添加保存的系统通知
    * @return ID
    */
   public String saveAndPublish(Notice notice);

   /**
    * 分页查询系统通知
    * @param bo 查询条件
    * @return 系统通知列表
    */
   public PageVo pageQuery(NoticeBo bo);
    
   /**
    * 主键查询系统通知
    * @param id 主键
    * @return 系统通知
    */
   public NoticeVo findById(String id);

   /**
    * 根据主键删除系统通知
    * @param ids 主键
    */
   @DeleteAttachment
   public void deleteByIds(String[] ids);
   
   /**
    * 我的通知列表
    * @param bo 分页查询对象
    * @return 分页对象
    */
   public PageVo mine(NoticeEmpViewBo bo);

   /**
    * 标记已读
    * @param ids 已读ID列表
    */
   public void read(String[] ids);
   
   /**
    * 一键标记已读
    */
   public void readAll();
   
   /**
    * 发布通知
    * @param ids 通知ID
    */
   public void publish(String... ids);
   
   /**
    * 关闭(取消)通知
    * @param ids 通知ID
    */
   public void close(String... ids);
   
   /**
    * 分页查询员工通知阅读记录
    */
   public PageVo pageQueryRead(NoticeEmpViewBo bo);
}
