<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>公告</title><script src="/static/js/page.js"></script></head>
<body><div id="v">
<h3><c:out value="${bean.title}"/></h3>
<p>编号：<c:out value="${bean.code}"/> 发布时间：<c:out value="${bean.publishTime}"/></p>
<div>${bean.content}</div>
</div>
<c:if test="${empty bean and not empty id}"><script>
get('/base/notice/notice/get?id=${id}').then(function (d) {
  var b = d.data || {}, t = b.publishTime ? new Date(b.publishTime).toLocaleString() : '';
  document.getElementById('v').innerHTML = !d.success ? esc(d.message) : '<h3>' + esc(b.title) + '</h3><p>编号：'
    + esc(b.code) + ' 发布时间：' + t + '</p><div>' + (b.content || '') + '</div>';
});
</script></c:if>
</body></html>
