<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>员工列表</title><script src="/static/js/page.js"></script></head>
<body>
<h3>员工列表</h3> <a href="/base/emp/add">新增</a>
<table id="t" border="1"><thead><tr><th>姓名</th><th>登录名</th><th>手机</th><th>机构</th><th>性别</th></tr></thead></table>
<script>
post('/base/emp/pageQuery', {}).then(function (d) { fillTable('t', d, ['name', 'loginName', 'mobile', 'orgName', 'sexName'], function (r) { return '/base/emp/detail?id=' + r.id; }); });
</script>
</body></html>
