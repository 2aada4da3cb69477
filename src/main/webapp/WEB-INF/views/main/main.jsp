<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>主页</title></head>
<body>
<p>欢迎，<c:out value="${sessionScope.employeeName}"/></p>
<ul>
<c:forEach items="${resources}" var="r">
  <li class="${r.icon}" title="${r.code}"><a href="${r.url}" target="content"><c:out value="${r.name}"/></a></li>
</c:forEach>
</ul>
<iframe name="content" src="/main/panel" width="100%" height="600"></iframe>
</body></html>
