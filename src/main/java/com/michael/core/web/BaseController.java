/*
 * Base class for controllers: an exception thrown by a handler method is logged and answered with
 * a JSON error body.
 */
package com.michael.core.web;

import javax.servlet.http.HttpServletResponse;

import com.michael.utils.gson.GsonUtils;

import org.apache.log4j.Logger;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * 控制器基类：处理失败时返回错误信息（JSON）
 */
public class BaseController {

    @ExceptionHandler(Exception.class)
    public void handleException(Exception e, HttpServletResponse response) {
        // Logged under the concrete subclass's logger. The exception message becomes the message
        // field and may be null.
        Logger.getLogger(getClass()).error(e.getMessage(), e);
        GsonUtils.printError(response, e.getMessage());
    }
}
