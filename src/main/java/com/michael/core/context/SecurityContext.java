/*
 * Thread-local holder of the current Login, set and cleared by ContextFilter; getLogin returns
 * null with no login.
 */
package com.michael.core.context;

/**
 * 当前线程的登录信息
 */
public class SecurityContext {

    private static final ThreadLocal<Login> LOGIN = new ThreadLocal<>();

    public static void set(Login login) {
        LOGIN.set(login);
    }

    public static Login getLogin() {
        return LOGIN.get();
    }

    /**
     * Gives null when nobody is logged in instead of throwing, so CommonDomainInterceptor simply
     * leaves the creator fields null.
     */
    public static String getEmpId() {
        Login login = LOGIN.get();
        return login == null ? null : login.getEmpId();
    }

    public static String getEmpName() {
        Login login = LOGIN.get();
        return login == null ? null : login.getEmpName();
    }

    public static void remove() {
        LOGIN.remove();
    }
}
