/*
 * Finds the client IP address of a servlet request, preferring proxy headers over the socket's
 * remote address.
 */
package com.michael.utils;

import javax.servlet.http.HttpServletRequest;

/**
 * 网络工具
 */
public class NetUtils {

    /**
     * 客户端IP：依次取X-Forwarded-For（第一个）、X-Real-IP、远程地址
     */
    public static String getClientIpAddress(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (ip != null && !ip.trim().isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
            // X-Forwarded-For can list several hops separated by commas; only the first entry is
            // returned, trimmed.
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        if (ip != null && !ip.trim().isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
            return ip;
        }
        // Fallback used when both headers are missing, blank or "unknown".
        return request.getRemoteAddr();
    }
}
