// 公共方法：JSON请求、表格填充、编辑页
function req(method, url, body) {
  return fetch(url, {method: method, credentials: 'include', headers: {'Content-Type': 'application/json'},
    body: body === undefined ? undefined : JSON.stringify(body)})
    .then(function (r) { return r.json(); }).catch(function (e) { return {success: false, message: '请求失败：' + e}; });
}
function post(url, body) { return req('POST', url, body); }
function get(url) { return req('GET', url); }
function esc(v) { return v == null ? '' : String(v).replace(/[&<>"]/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
// 填充表格：answer 为 {"success":true,"data":{"total":n,"data":[...]}}（或 data 为数组），cols 为字段名，href(row) 可选：首列链接
function fillTable(id, answer, cols, href) {
  var table = document.getElementById(id), body = table.tBodies[0] || table.createTBody();
  if (!answer.success) { body.innerHTML = '<tr><td>' + esc(answer.message) + '</td></tr>'; return; }
  var d = answer.data || [], rows = Array.isArray(d) ? d : (d.data || []);
  body.innerHTML = rows.map(function (row) {
    return '<tr>' + cols.map(function (c, i) {
      var v = c.split('.').reduce(function (x, k) { return x == null ? x : x[k]; }, row);
      v = esc(typeof v === 'number' && /time$/i.test(c) ? new Date(v).toLocaleString() : v);
      return '<td>' + (i === 0 && href ? '<a href="' + esc(href(row)) + '">' + (v || '-') + '</a>' : v) + '</td>';
    }).join('') + '</tr>';
  }).join('');
  table.createCaption().textContent = '共 ' + (Array.isArray(d) ? rows.length : d.total) + ' 条';
}
// 编辑页：表单#f、按钮#save、提示#msg；getUrl 有值时加载（返回数组时按id取），saveUrl(bean) 返回保存地址
function initEdit(pageType, id, getUrl, saveUrl) {
  var f = document.getElementById('f'), msg = document.getElementById('msg'), bean = {}, each = Array.prototype.forEach;
  if (pageType === 'detail') f.save.style.display = 'none';
  if (id && getUrl) get(getUrl).then(function (d) {
    if (!d.success) { msg.textContent = d.message; return; }
    bean = (Array.isArray(d.data) ? d.data.filter(function (x) { return x.id === id; })[0] : d.data) || {};
    each.call(f.elements, function (e) { if (e.name && bean[e.name] != null) e.value = bean[e.name]; });
  });
  f.onsubmit = function (e) {
    e.preventDefault();
    if (pageType === 'detail') return;
    each.call(f.elements, function (e) { if (e.name) bean[e.name] = e.value; });
    post(saveUrl(bean), bean).then(function (d) { msg.textContent = d.success ? '保存成功' : d.message; });
  };
}
