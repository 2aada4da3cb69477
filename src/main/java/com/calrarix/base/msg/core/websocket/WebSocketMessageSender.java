/*
 * Tracks open WebSocket sessions per employee ID and pushes text messages to one employee or to
 * everyone. Connections without an employeeId attribute are closed on arrival. Other connections
 * are added to a per-employee set and removed on close. Connect, receive and close events are
 * forwarded to a MessageSocketEvent bean when the container returns one. Sends to one session are
 * serialized by locking that session.
 */
package com.calrarix.base.msg.core.websocket;

import com.calrarix.base.log.LogHelper;
import com.michael.core.SystemContainer;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.TextWebSocketHandler;

/**
 * Websocket消息处理器（单例）：
 * 按员工ID（HandShake放入的employeeId属性）保存连接，向员工或所有人推送消息
 */
public class WebSocketMessageSender extends TextWebSocketHandler {

	/**
	 * Eagerly created, and the private constructor keeps it the only instance, so every caller
	 * shares one session map.
	 */
	private static final WebSocketMessageSender INSTANCE = new WebSocketMessageSender();

	/**
	 * 员工ID -> 该员工打开的连接
	 */
	private final Map<String, Set<WebSocketSession>> sessions = new ConcurrentHashMap<>();

	private WebSocketMessageSender() {
	}

	public static WebSocketMessageSender getInstance() {
		return INSTANCE;
	}

	@Override
	public void afterConnectionEstablished(WebSocketSession session) throws Exception {
		String empId = getEmpId(session);
		if (empId == null) {
			// The session is closed with POLICY_VIOLATION and is never registered.
			session.close(CloseStatus.POLICY_VIOLATION);
			return;
		}
		// compute runs atomically per key, so two connections for the same employee cannot each
		// create a separate set. The value is a concurrent key set, so send and broadcast can
		// iterate it while it changes.
		sessions.compute(empId, (k, set) -> {
			if (set == null) {
				set = ConcurrentHashMap.newKeySet();
			}
			set.add(session);
			return set;
		});
		MessageSocketEvent event = getEvent();
		if (event != null) {
			// A failing onConnect is only logged and does not undo the registration.
			try {
				event.onConnect(empId);
			} catch (Exception e) {
				LogHelper.error("Websocket:用户[%s]连接回调失败：%s", empId, e.getMessage());
			}
		}
	}

	@Override
	protected void handleTextMessage(WebSocketSession session, TextMessage message) throws Exception {
		MessageSocketEvent event = getEvent();
		if (event != null) {
			event.onReceive(getEmpId(session), message.getPayload());
		}
	}

	@Override
	public void afterConnectionClosed(WebSocketSession session, CloseStatus status) throws Exception {
		String empId = getEmpId(session);
		if (empId == null) {
			return;
		}
		// Returning null from computeIfPresent removes the employee's entry once its last session
		// is gone, so the map never keeps empty sets.
		sessions.computeIfPresent(empId, (k, set) -> {
			set.remove(session);
			return set.isEmpty() ? null : set;
		});
		LogHelper.info("Websocket:用户[%s]已经断开连接", empId);
		MessageSocketEvent event = getEvent();
		if (event != null) {
			event.onClose(empId);
		}
	}

	/**
	 * 向指定员工的所有连接发送消息
	 * @param empId 员工ID
	 * @param message 消息
	 */
	public void send(String empId, TextMessage message) {
		if (empId == null || message == null) {
			return;
		}
		Set<WebSocketSession> set = sessions.get(empId);
		if (set == null) {
			return;
		}
		// Each of the employee's registered sessions receives the message.
		for (WebSocketSession session : set) {
			send(session, message);
		}
	}

	/**
	 * 向所有连接广播消息
	 * @param message 消息
	 */
	public void broadcast(TextMessage message) {
		if (message == null) {
			return;
		}
		for (Set<WebSocketSession> set : sessions.values()) {
			for (WebSocketSession session : set) {
				send(session, message);
			}
		}
	}

	private void send(WebSocketSession session, TextMessage message) {
		// Closed sessions still left in a set are skipped silently.
		if (!session.isOpen()) {
			return;
		}
		// 同一连接不能并发发送
		synchronized (session) {
			try {
				session.sendMessage(message);
			} catch (IOException e) {
				// An IOException is logged, and delivery to the remaining sessions carries on.
				LogHelper.error("Websocket:用户[%s]消息发送失败：%s", getEmpId(session), e.getMessage());
			}
		}
	}

	private String getEmpId(WebSocketSession session) {
		// Reads the attribute set during the handshake. A missing attribute yields null, and a
		// non-String value would throw ClassCastException.
		return (String) session.getAttributes().get("employeeId");
	}

	private MessageSocketEvent getEvent() {
		// Looked up on every callback rather than cached; when it returns null, each callback
		// skips the event.
		return SystemContainer.getInstance().getBean(MessageSocketEvent.class);
	}
}
