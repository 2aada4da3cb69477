<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>数据库备份</title><script src="/static/js/page.js"></script></head>
<body>
<h3>数据库备份（${pageType}）</h3>
<form id="f">
<p>名称：<input name="name"></p>
<p>描述：<textarea name="description"></textarea></p>
<p><button id="save">保存</button> <span id="msg"></span></p>
</form>
<script>
initEdit('${pageType}', '${id}', '/base/db/dbBak/get?id=${id}', function () { return '${pageType}' === 'add' ? '/base/db/dbBak/save' : '/base/db/dbBak/update'; });
</script>
</body></html>
