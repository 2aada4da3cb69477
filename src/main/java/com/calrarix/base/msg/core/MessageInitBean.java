package com.calrarix.base.msg.core;

import com.michael.core.event.EventPool;
import com.michael.core.pool.ThreadPool;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy(value = false)
public class MessageInitBean {
	public MessageInitBean() {
		EventPool.getInstance().register("spring.start", event -> {
			ThreadPool.getInstance().execute(new MessageThread());
		});
	}
}
