<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.Map,org.springframework.web.servlet.support.RequestContextUtils,org.springframework.web.servlet.mvc.method.RequestMappingInfo,org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping,org.springframework.web.method.HandlerMethod,com.michael.docs.annotations.ApiOperate" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>接口文档</title></head>
<body>
<h3>接口文档</h3>
<table border="1" cellspacing="0">
<tr><th>地址</th><th>请求方式</th><th>名称</th><th>说明</th></tr>
<%
    RequestMappingHandlerMapping mapping = RequestContextUtils.findWebApplicationContext(request)
            .getBean(RequestMappingHandlerMapping.class);
    for (Map.Entry<RequestMappingInfo, HandlerMethod> e : mapping.getHandlerMethods().entrySet()) {
        ApiOperate op = e.getValue().getMethodAnnotation(ApiOperate.class);
        if (op == null) continue;
%>
<tr><td><%= e.getKey().getPatternsCondition().getPatterns() %></td><td><%= e.getKey().getMethodsCondition().getMethods() %></td><td><%= op.value() %></td><td><%= op.desc() %></td></tr>
<% } %>
</table>
</body></html>
