<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>我的公告</title><script src="/static/js/page.js"></script></head>
<body>
<h3>我的公告</h3>
<table id="t" border="1"><thead><tr><th>标题</th><th>已读</th></tr></thead></table>
<script>
post('/base/notice/notice/mine', {}).then(function (d) { fillTable('t', d, ['title', 'hasRead'], function (r) { return '/base/notice/notice/read?id=' + r.noticeId; }); });
</script>
</body></html>
