/*
 * Keeps the paging values start, limit and order for the current thread in three ThreadLocals, so
 * code running later in the same request can read them without having them passed along. The
 * getters return null for any value not set on this thread.
 */
package com.michael.core.pager;

/**
 * 当前线程的分页参数（由ContextFilter从请求参数start、limit、orderBy中获取）
 * order格式："+a,-b"，+升序，-降序
 */
public class Pager {

    private static final ThreadLocal<Integer> START = new ThreadLocal<>();
    private static final ThreadLocal<Integer> LIMIT = new ThreadLocal<>();
    private static final ThreadLocal<String> ORDER = new ThreadLocal<>();

    public static Integer getStart() {
        return START.get();
    }

    public static void setStart(Integer start) {
        START.set(start);
    }

    public static Integer getLimit() {
        return LIMIT.get();
    }

    public static void setLimit(Integer limit) {
        LIMIT.set(limit);
    }

    public static String getOrder() {
        return ORDER.get();
    }

    public static void setOrder(String order) {
        ORDER.set(order);
    }

    /**
     * Call this at the end of each request; otherwise a pooled thread would carry one request's
     * paging into the next.
     */
    public static void clear() {
        START.remove();
        LIMIT.remove();
        ORDER.remove();
    }
}
