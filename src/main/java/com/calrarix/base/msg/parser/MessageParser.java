package com.calrarix.base.msg.parser;

import com.calrarix.base.msg.domain.WebMessage;

public interface MessageParser<T> {

    T parse(WebMessage... messages);
}
