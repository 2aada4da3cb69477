/*
 * Tracks the HTTP sessions owned by each employee id, so one employee can be online in several
 * sessions at once. put registers the current request's session. removeSession drops one session,
 * and drops the whole entry once its set is empty. removeAndInvalid sends a kickoff message over
 * WebSocket, then ends every session of that employee. HttpSessionListenerImpl calls removeSession
 * when a session is destroyed.
 */
package com.calrarix.base.emp.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.calrarix.base.msg.core.websocket.WebSocketMessageSender;
import com.michael.core.context.RequestContext;
import com.michael.core.context.SecurityContext;
import com.michael.utils.gson.GsonUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.springframework.web.socket.TextMessage;

public class HttpSessionCache {
    private static Cache<String, Set<HttpSession>> cache = CacheBuilder.newBuilder().build();

    public static Collection<HttpSession> getAllSession(){
        Collection<HttpSession> sessions = new HashSet<>();
        // Copying into a new HashSet gives a snapshot, so later cache changes do not show up in
        // it.
        cache.asMap().values().forEach(sessions::addAll);
        return sessions;
    }

    public static Set<String> getAllKeys(){
        return cache.asMap().keySet();
    }

    public static boolean isOnline(String empId){
        Set<HttpSession> sessionSet = cache.getIfPresent(empId);
        return sessionSet != null && !sessionSet.isEmpty();
    }

    /**
     * Locked together with removeSession, so creating a set and dropping an emptied set cannot
     * interleave and lose a newly added session.
     */
    public static synchronized void put(String key){
        HttpSession session = RequestContext.get().getSession();
        Set<HttpSession> sessionSet = cache.getIfPresent(key);
        if (sessionSet == null){
            // A concurrent set, because isOnline, exists and getAllSession read it without the
            // lock.
            sessionSet = ConcurrentHashMap.newKeySet();
            cache.put(key,sessionSet);
        }
        sessionSet.add(session);
    }

    public static Set<HttpSession> get(String key){
        return cache.getIfPresent(key);
    }

    public static boolean exists(String key){
        Set<HttpSession> sessionSet = get(key);
        return sessionSet!=null && !sessionSet.isEmpty();
    }

    public static void remove(String key){
        cache.invalidate(key);
    }

    public static synchronized void removeSession(String empId,HttpSession session){
        Set<HttpSession> sessionSet = cache.getIfPresent(empId);
        if (sessionSet == null || sessionSet.isEmpty()) return;
        sessionSet.remove(session);
        if (sessionSet.isEmpty()) cache.invalidate(empId);
    }

    /**
     * 清除缓存中的 HttpSession 并且强制下线
     * @param empId 员工ID
     */
    public static void removeAndInvalid(String empId) {
        Set<HttpSession> sessions = cache.getIfPresent(empId);
        if (sessions == null || sessions.isEmpty()) return;
        Map<String, String> map = new HashMap<>();
        map.put("type", "kickoff");
        map.put("title", String.format("你已经被[%s]强制下线！", SecurityContext.getEmpName()));
        WebSocketMessageSender.getInstance().send(empId, new TextMessage(GsonUtils.toJson(map)));
        // The entry is removed before the sessions are invalidated. Any removeSession calls that
        // this invalidation triggers then find nothing and return early.
        remove(empId);
        sessions.forEach(HttpSession::invalidate);
    }
}
