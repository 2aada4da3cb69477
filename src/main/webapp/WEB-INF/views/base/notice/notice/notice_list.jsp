<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>公告列表</title><script src="/static/js/page.js"></script></head>
<body>
<h3>公告列表</h3> <a href="/base/notice/notice/add">新增</a>
<table id="t" border="1"><thead><tr><th>编号</th><th>标题</th><th>发布时间</th></tr></thead></table>
<script>
post('/base/notice/notice/pageQuery', {}).then(function (d) { fillTable('t', d, ['code', 'title', 'publishTime'], function (r) { return '/base/notice/notice/detail?id=' + r.id; }); });
</script>
</body></html>
