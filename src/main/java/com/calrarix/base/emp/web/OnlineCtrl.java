/*
 * Exposes the online-user registry held in HttpSessionCache under /base/online: one GET lists
 * every key, one reports whether an employee id is online, and one removes and invalidates an
 * employee's session. Each handler returns void and writes its result straight into the response
 * through GsonUtils, so no view is resolved.
 */
package com.calrarix.base.emp.web;

import com.calrarix.base.emp.cache.HttpSessionCache;
import com.michael.core.web.BaseController;
import com.michael.docs.annotations.ApiOperate;
import com.michael.utils.gson.GsonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 在线控制器
 */
@Controller
@RequestMapping("/base/online")
public class OnlineCtrl extends BaseController {

    @ApiOperate(value = "获取所有在线用户的ID集合", response = String[].class)
    @RequestMapping(value = "/ids", method = RequestMethod.GET)
    @ResponseBody
    public void getAllOnlineIds(HttpServletResponse response, HttpServletRequest request) {
        GsonUtils.printData(response, HttpSessionCache.getAllKeys());
    }

    @ApiOperate(value = "判断指定用户是否在线", response = Boolean.class)
    @RequestMapping(value = "/exists", params = "empId", method = RequestMethod.GET)
    @ResponseBody
    public void isOnline(String empId, HttpServletResponse response, HttpServletRequest request){
        GsonUtils.printData(response, HttpSessionCache.isOnline(empId));
    }


    @ApiOperate(value = "强制某个员工下线", response = Boolean.class)
    @RequestMapping(value = "/kick", params = "empId", method = RequestMethod.GET)
    @ResponseBody
    public void kick(String empId, HttpServletResponse response, HttpServletRequest request){
        // No result of the removal is checked before success is written back.
        HttpSessionCache.removeAndInvalid(empId);
        GsonUtils.printSuccess(response);
    }

}
