/*
 * Returns the sys.debug setting from ConfigCache to any GET request on /base/debug, written
 * straight into the response body.
 */
package com.calrarix.base.debug.web;

import com.calrarix.cache.ConfigCache;
import com.michael.utils.gson.GsonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 调试模式控制器
 */
@Controller
@RequestMapping("/base")
public class DebugCtrl {
    @RequestMapping(value = "/debug", method = RequestMethod.GET)
    @ResponseBody
    public void isDebug(HttpServletRequest request, HttpServletResponse response) {
        // The method returns nothing, so all output comes from GsonUtils.printData writing into
        // the response.
        GsonUtils.printData(response, ConfigCache.get("sys.debug"));
    }
}
