package com.calrarix.base.msg.dao;

import com.calrarix.base.msg.bo.WebMessageBo;
import com.calrarix.base.msg.domain.WebMessage;

import java.util.List;

/**
 * 消息
 */
public interface WebMessageDao{

    String save(WebMessage webMessage);

    void update(WebMessage webMessage);

    List<WebMessage> query(WebMessageBo webMessageBo);

    Long getTotal(WebMessageBo webMessageBo);

    WebMessage findById(String id);

    void deleteById(String id);

    void delete(WebMessage webMessage);
}
