/*
 * Servlet filter that binds the request, the session's login and the paging parameters start,
 * limit and orderBy to thread-locals while the chain runs. It clears all three in finally, so a
 * pooled thread does not carry one request's state into the next.
 */
package com.michael.core.context;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.michael.core.pager.Pager;
import com.michael.utils.string.StringUtils;

/**
 * 将请求、登录信息（session属性login）和分页参数（start、limit、orderBy）放入当前线程，请求结束后清除
 */
public class ContextFilter implements Filter {

    @Override
    public void init(FilterConfig filterConfig) {
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        try {
            RequestContext.set(request);
            // getSession(false) never creates a session; with no session or no login attribute,
            // SecurityContext holds null.
            HttpSession session = request.getSession(false);
            SecurityContext.set(session == null ? null : (Login) session.getAttribute("login"));
            String start = request.getParameter("start");
            String limit = request.getParameter("limit");
            // Empty parameters become null, so paging is skipped; a non-numeric value throws
            // NumberFormatException before the chain runs.
            Pager.setStart(StringUtils.isEmpty(start) ? null : Integer.valueOf(start));
            Pager.setLimit(StringUtils.isEmpty(limit) ? null : Integer.valueOf(limit));
            Pager.setOrder(request.getParameter("orderBy"));
            chain.doFilter(request, response);
        } finally {
            RequestContext.remove();
            SecurityContext.remove();
            Pager.clear();
        }
    }

    @Override
    public void destroy() {
    }
}
