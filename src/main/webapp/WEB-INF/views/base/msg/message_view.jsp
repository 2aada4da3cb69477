<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>消息</title></head>
<body>
<h3><c:out value="${bean.title}"/></h3>
<p>发送人：<c:out value="${bean.senderName}"/> 发送时间：<c:out value="${bean.sendTime}"/></p>
<div>${bean.content}</div>
</body></html>
