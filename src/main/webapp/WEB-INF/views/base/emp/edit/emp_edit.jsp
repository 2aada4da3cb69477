<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>员工</title><script src="/static/js/page.js"></script></head>
<body>
<h3>员工（${pageType}）</h3>
<form id="f">
<p>姓名：<input name="name"></p>
<p>登录名：<input name="loginName"></p>
<p>手机：<input name="mobile"></p>
<p>邮箱：<input name="email"></p>
<p>性别：<input name="sex"></p>
<p>机构：<input name="orgName"></p>
<p><button id="save">保存</button> <span id="msg"></span></p>
</form>
<script>
initEdit('${pageType}', '${id}', '/base/emp/get?id=${id}', function () { return '${pageType}' === 'add' ? '/base/emp/save' : '/base/emp/update'; });
</script>
</body></html>
