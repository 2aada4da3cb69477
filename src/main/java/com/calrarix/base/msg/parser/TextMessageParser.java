package com.calrarix.base.msg.parser;

import com.calrarix.base.msg.domain.WebMessage;
import com.michael.utils.gson.GsonUtils;

import org.springframework.web.socket.TextMessage;

public class TextMessageParser implements MessageParser<TextMessage> {

    @Override
    public TextMessage parse(WebMessage... webMessages) {
        if(webMessages == null || webMessages.length == 0){
            return null;
        }
        return new TextMessage(GsonUtils.toJson(webMessages));
    }

}
