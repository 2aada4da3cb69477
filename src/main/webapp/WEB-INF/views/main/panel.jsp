<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>面板</title><script src="/static/js/page.js"></script></head>
<body>
<h3>面板</h3>
<table id="t" border="1"><thead><tr><th>资源</th></tr></thead></table>
<script>
get('/base/resource/panelResource/mine').then(function (d) { fillTable('t', d, ['resourceVo.name']); });
</script>
</body></html>
