/*
 * Thread-local holder of the current HttpServletRequest, set and removed by ContextFilter; get
 * returns null on a thread outside that filter's scope.
 */
package com.michael.core.context;

import javax.servlet.http.HttpServletRequest;

/**
 * 当前线程的请求
 */
public class RequestContext {

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

    public static HttpServletRequest get() {
        return REQUEST.get();
    }

    public static void set(HttpServletRequest request) {
        REQUEST.set(request);
    }

    public static void remove() {
        REQUEST.remove();
    }
}
