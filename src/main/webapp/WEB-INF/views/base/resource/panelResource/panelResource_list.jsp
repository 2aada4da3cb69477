<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>我的面板</title><script src="/static/js/page.js"></script></head>
<body>
<h3>我的面板</h3> <a href="/base/resource/panelResource/add">新增</a>
<table id="t" border="1"><thead><tr><th>资源</th><th>位置</th></tr></thead></table>
<script>
get('/base/resource/panelResource/mine').then(function (d) { fillTable('t', d, ['resourceVo.name', 'position'], function (r) { return '/base/resource/panelResource/modify?id=' + r.id; }); });
</script>
</body></html>
