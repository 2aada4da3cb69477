/*
 * A Spring bean created eagerly at startup. Its constructor registers the web, email and SMS
 * senders under "web", "email" and "sms" in MessageSenderPool. It also starts a MessageThread on
 * the shared thread pool once the "spring.start" event fires.
 */
package com.calrarix.base.msg.core;

import com.michael.core.event.EventPool;
import com.michael.core.pool.ThreadPool;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy(value = false)
public class MessageInitBean {
	public MessageInitBean() {
		// 注册消息发送器：站内信（Websocket）、邮件、短信
		MessageSenderPool.register("web", new WebMessageSender());
		MessageSenderPool.register("email", new EmailMessageSender());
		MessageSenderPool.register("sms", new SmsMessageSender());
		// The thread looks up WebMessageService from the container when it starts, so it is
		// started on this event rather than directly in the constructor.
		EventPool.getInstance().register("spring.start", event -> {
			ThreadPool.getInstance().execute(new MessageThread());
		});
	}
}
