/*
 * Decides whether a WebSocket handshake may go ahead. Only requests that already have an HTTP
 * session holding an employeeId attribute are let through. That id is copied into the handshake
 * attributes so the socket handler can tell which user the connection belongs to.
 */
package com.calrarix.base.msg.core.websocket;

import com.calrarix.base.log.LogHelper;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.HandshakeInterceptor;

public class HandShake implements HandshakeInterceptor {

	//执行连接前操作
	@Override
	public boolean beforeHandshake(
			ServerHttpRequest request,
			ServerHttpResponse response,
			WebSocketHandler webSocketHandler,
			Map<String, Object> map) throws Exception {
		//建立连接前注册id
		ServletServerHttpRequest servletRequest = (ServletServerHttpRequest)request;
		// getSession(false) does not create a session, so a request without one is rejected.
		HttpSession session = servletRequest
				.getServletRequest()
				.getSession(false);
		if (session == null) {//没有会话
			return false;
		}
		String userId = (String) session.getAttribute("employeeId");
		// The log runs before the null check, so a handshake that is then refused is logged with a
		// null user.
		LogHelper.info("Websocket:用户[%s]已经建立连接", userId);
		if (userId == null) {//用户未登陆
			return false;
		}
		// The id is stored under the same key in the WebSocket session attributes.
		map.put("employeeId", userId);
		return true;
	}

	//拦截器,前操作或后操作放在这里
	@Override
	public void afterHandshake(
			ServerHttpRequest request,
			ServerHttpResponse response,
			WebSocketHandler webSocketHandler,
			Exception e) {
	}
}
