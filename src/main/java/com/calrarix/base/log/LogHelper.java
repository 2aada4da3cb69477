/*
 * Static wrappers that forward info, warn and error calls, with their format and arguments, to one
 * Logs instance created for LogHelper. The private constructor blocks instantiation.
 */
package com.calrarix.base.log;

/**
 * 日志工具类：静态方法打印日志（格式同String.format）
 */
public final class LogHelper {

	private static final Logs LOGS = new Logs(LogHelper.class);

	private LogHelper() {
	}

	public static void info(String format, Object... args) {
		LOGS.info(format, args);
	}

	public static void warn(String format, Object... args) {
		LOGS.warn(format, args);
	}

	public static void error(String format, Object... args) {
		LOGS.error(format, args);
	}
}
