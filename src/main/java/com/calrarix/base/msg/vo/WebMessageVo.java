package com.calrarix.base.msg.vo;

import com.calrarix.base.msg.domain.WebMessage;

public class WebMessageVo extends WebMessage {
}
