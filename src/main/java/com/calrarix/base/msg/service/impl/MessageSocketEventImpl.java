package com.calrarix.base.msg.service.impl;

import com.calrarix.base.msg.bo.WebMessageBo;
import com.calrarix.base.msg.core.websocket.MessageSocketEvent;
import com.calrarix.base.msg.core.websocket.WebSocketMessageSender;
import com.calrarix.base.msg.dao.WebMessageDao;
import com.calrarix.base.msg.domain.WebMessage;
import com.calrarix.base.msg.parser.TextMessageParser;
import com.michael.utils.collection.CollectionUtils;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("messageSocketEvent")
public class MessageSocketEventImpl implements MessageSocketEvent {

    @Resource
    private WebMessageDao webMessageDao;

    /**
     * 连接建立后，自动同步该用户未读的消息
     */
    @Override
    public void onConnect(String empId) {
        WebMessageBo bo = new WebMessageBo();
        bo.setReceiverId(empId);
        bo.setHasRead(false);
        List<WebMessage> webMessageList = webMessageDao.query(bo);
        if(CollectionUtils.isNotEmpty(webMessageList)){
            WebMessage[] messages = new WebMessage[webMessageList.size()];
            int index = 0;
            for(WebMessage webMessage : webMessageList){
                messages[index ++] = webMessage;
            }
            WebSocketMessageSender.getInstance().send(empId, new TextMessageParser().parse(messages));
        }
    }

    @Override
    public void onReceive(String empId, String content) {
        // 接收前端传递的信息
    }

    @Override
    public void onClose(String empId) {
        // 连接关闭
    }

}
