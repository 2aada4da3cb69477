/*
 * Runs a nightly job at 02:00 that passes a retention day count, read from configuration, to
 * LoginLogService.backHistory.
 */
package com.calrarix.base.log.schedule;

import com.calrarix.base.log.service.LoginLogService;
import com.calrarix.cache.ConfigCache;
import com.michael.utils.string.StringUtils;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Lazy(value=false)	// 立即加载（不是懒加载)
public class LoginLogSchedule {
	
	@Resource
	private LoginLogService loginLogService;

	/**
	 * 每天晚上2点执行保留指定天数的登录日志，剩下的放到历史表
	 */
	@Scheduled(cron="0 0 2 * * ?")
	public void clear() {
		String dayStr = ConfigCache.get("log.days");
		int days = 180;
		
		// Only an all-digit value overrides 180; e.g. "90" gives 90, while "-5", "30d" or an empty
		// value keep 180.
		if(StringUtils.isNotEmpty(dayStr) && dayStr.matches("\\d+")) {
			days = Integer.parseInt(dayStr);
		}
		
		loginLogService.backHistory(days);
	}
	
}
