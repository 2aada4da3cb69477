/*
 * Serves the signed-in home page. main reads the current employee id from the security context and
 * redirects a visitor without one to /index.html. Otherwise it loads that employee's menu from the
 * resource cache into the "resources" request attribute and names the main/main view, while
 * toPanel only names the main/panel view.
 */
package com.calrarix.base.emp.web;

import com.calrarix.base.cache.ResourceCache;
import com.calrarix.base.resource.vo.ResourceVo;
import com.michael.core.context.SecurityContext;
import com.michael.utils.string.StringUtils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 系统主页控制器
 *
 */

@Controller
public class MainCtrl {
    @Resource
    private ResourceCache resourceCache;


    @RequestMapping(value = "/main", method = RequestMethod.GET)
    public String main(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String empId = SecurityContext.getEmpId();
        if (StringUtils.isEmpty(empId)) {
            response.sendRedirect("/index.html");
            // Returning null after the redirect leaves Spring no view to render, because the
            // handler took the response and already used it.
            return null;
        }
        List<ResourceVo> vos = resourceCache.getMenu(empId);
        request.setAttribute("resources", vos);
        return "main/main";
    }

    @RequestMapping(value = "/main/panel", method = RequestMethod.GET)
    public String toPanel(HttpServletRequest request) {
        return "main/panel";
    }


}
