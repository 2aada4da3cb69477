package com.calrarix.base.msg.service;

import com.calrarix.base.msg.bo.WebMessageBo;
import com.calrarix.base.msg.domain.WebMessage;
import com.calrarix.base.msg.vo.WebMessageVo;
import com.michael.core.pager.PageVo;

import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public interface WebMessageService {

    void save(WebMessage webMessage);

    List<WebMessage> publish(String[] receivers, WebMessage webMessage);

    PageVo pageQuery(WebMessageBo bo);

    WebMessageVo findById(String id);

    void deleteByIds(String[] ids);

    List<WebMessageVo> unread();

    void read(String[] messageIds);

    void push(Map<String, WebMessage> map);

    PageVo pageQueryMine(WebMessageBo bo);
}
