package com.calrarix.base.log;

import org.apache.log4j.Logger;

/**
 * 自定义日志类
 */
public class Logs {

	/**
	 * Logger实例
	 */
	private final Logger logger;

	/**
	 * 初始化Logger
	 * 
	 * @param clazz
	 */
	public Logs(Class<?> clazz) {
		// Log4j looks up the logger by the class name, so output follows that class's configured
		// level.
		logger = Logger.getLogger(clazz);
	}

	/**
	 * 打印DEBUG级别日志
	 * 
	 * @param text
	 * @param args
	 */
	public void debug(String text, Object... args) {
		// Without args the text is logged unchanged, so a literal % needs no escaping. With args,
		// String.format runs even when the level is disabled, and a bad pattern throws
		// IllegalFormatException.
		if (args == null || args.length == 0) {
			logger.debug(text);
		} else {
			logger.debug(String.format(text, args));
		}
	}

	/**
	 * 打印INFO级别日志
	 * 
	 * @param text
	 * @param args
	 */
	public void info(String text, Object... args) {
		if (args == null || args.length == 0) {
			logger.info(text);
		} else {
			logger.info(String.format(text, args));
		}
	}

	/**
	 * 打印WARN级别日志
	 * 
	 * @param text
	 * @param args
	 */
	public void warn(String text, Object... args) {
		if (args == null || args.length == 0) {
			logger.warn(text);
		} else {
			logger.warn(String.format(text, args));
		}
	}

	/**
	 * 打印ERROR级别日志
	 * 
	 * @param text
	 * @param args
	 */
	public void error(String text, Object... args) {
		if (args == null || args.length == 0) {
			logger.error(text);
		} else {
			logger.error(String.format(text, args));
		}
	}
}
