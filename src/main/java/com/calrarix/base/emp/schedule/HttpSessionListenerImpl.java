/*
 * Listens for servlet session events and keeps a running count of live sessions. When a session
 * that holds an employeeId attribute ends, it records a TIMEOUT logout and removes that session
 * from HttpSessionCache. The constructor registers a spring.start handler that calls
 * LoginLogService.logoutAll.
 */
package com.calrarix.base.emp.schedule;

import com.calrarix.base.emp.cache.HttpSessionCache;
import com.calrarix.base.log.service.LoginLogService;
import com.michael.core.SystemContainer;
import com.michael.core.event.EventPool;
import com.michael.utils.string.StringUtils;

import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

@WebListener
public class HttpSessionListenerImpl implements HttpSessionListener {
    private final AtomicLong sessionCount = new AtomicLong();
    private Logger logger = Logger.getLogger(HttpSessionListenerImpl.class);

    public HttpSessionListenerImpl() {
        // LoginLogService is looked up from SystemContainer only when the event fires, because the
        // servlet container creates this listener, not Spring.
        EventPool.getInstance().register("spring.start",k-> SystemContainer.getInstance().getBean(LoginLogService.class).logoutAll());
    }

    @Override
    public void sessionCreated(HttpSessionEvent se) {
        sessionCount.incrementAndGet();
        logger.info(String.format("session++,当前SESSION数：%s", sessionCount));
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent se) {
        HttpSession session = se.getSession();
        String empId = (String) session.getAttribute("employeeId");
        String sessionID = session.getId();
        // A session without an employee id is only counted down, with no logout record and no
        // cache change.
        if (StringUtils.isNotEmpty(empId)) {
            SystemContainer.getInstance().getBean(LoginLogService.class).logout(empId, sessionID, System.currentTimeMillis(), "TIMEOUT");
            HttpSessionCache.removeSession(empId,session);
        }
        sessionCount.decrementAndGet();
        logger.info(String.format("session--,当前SESSION数：%s", sessionCount));
    }
}
