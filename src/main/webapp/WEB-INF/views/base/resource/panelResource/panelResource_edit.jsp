<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>面板</title><script src="/static/js/page.js"></script></head>
<body>
<h3>面板（${pageType}）</h3>
<form id="f">
<p>资源ID：<input name="resourceId"></p>
<p>位置：<input name="position" type="number" value="0"></p>
<p><button id="save">保存</button> <span id="msg"></span></p>
</form>
<script>
initEdit('${pageType}', '${id}', '/base/resource/panelResource/mine', function (b) {
  return '${pageType}' === 'add' ? '/base/resource/panelResource/save?resourceId=' + encodeURIComponent(b.resourceId) + '&position=' + b.position
    : '/base/resource/panelResource/update?id=${id}&resourceId=' + encodeURIComponent(b.resourceId);
});
</script>
</body></html>
