<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>公告</title><script src="/static/js/page.js"></script></head>
<body>
<h3>公告（${pageType}）</h3>
<form id="f">
<p>标题：<input name="title"></p>
<p>内容：<textarea name="content" rows="8" cols="60"></textarea></p>
<p>类型：<input name="category"></p>
<p>重要性：<input name="important"></p>
<p>关键字：<input name="keywords"></p>
<p><button id="save">保存</button> <span id="msg"></span></p>
</form>
<script>
initEdit('${pageType}', '${id}', null, function () { return '/base/notice/notice/save'; });
</script>
</body></html>
