<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>数据库备份</title><script src="/static/js/page.js"></script></head>
<body>
<h3>数据库备份</h3> <a href="/base/db/dbBak/add">新增备份</a>
<table id="t" border="1"><thead><tr><th>批次号</th><th>名称</th><th>大小</th><th>备份时间</th></tr></thead></table>
<script>
post('/base/db/dbBak/pageQuery', {}).then(function (d) { fillTable('t', d, ['batchNO', 'name', 'size', 'createdDatetime'], function (r) { return '/base/db/dbBak/detail?id=' + r.id; }); });
</script>
</body></html>
