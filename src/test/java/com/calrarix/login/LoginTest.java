/*
 * Tests login, the refusal messages, SMS-code registration and password reset, the main page and
 * panel endpoints, online listing and kicking, and what happens when a session ends. Requests go
 * through the MockMvc helpers inherited from BaseTest. Each test makes its own rows with unique
 * names and writes directly through a JdbcTemplate over the injected DataSource where no service
 * call is used. Results are checked in JSON responses, session attributes and table rows. Tests
 * that change a ConfigCache key save the old value first and restore it in a finally block, so
 * later tests see the original setting.
 */
package com.calrarix.login;

import com.calrarix.BaseTest;
import com.calrarix.base.cache.ResourceCache;
import com.calrarix.base.emp.cache.HttpSessionCache;
import com.calrarix.base.emp.schedule.HttpSessionListenerImpl;
import com.calrarix.base.log.domain.LoginLog;
import com.calrarix.base.log.schedule.LoginLogSchedule;
import com.calrarix.base.log.service.LoginLogService;
import com.calrarix.base.msg.core.websocket.WebSocketMessageSender;
import com.calrarix.base.resource.vo.ResourceVo;
import com.calrarix.base.utils.cache.SmsCodeCache;
import com.calrarix.cache.ConfigCache;
import com.jayway.jsonpath.JsonPath;
import com.michael.core.context.Login;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpSessionEvent;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.util.StreamUtils;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

/**
 * 登录、注册、主页、面板、在线用户、会话结束
 */
public class LoginTest extends BaseTest {

    @Resource
    private DataSource dataSource;
    @Resource
    private ResourceCache resourceCache;
    @Resource
    private LoginLogService loginLogService;

    /**
     * Builds a new JdbcTemplate over the injected DataSource on every call, so the class needs no
     * extra template bean.
     */
    private JdbcTemplate jdbc() {
        return new JdbcTemplate(dataSource);
    }

    private String resource(String type) {
        String id = "r" + unique();
        // Id and code are the same "r"+unique() value, and the name is "资源" plus that id; for
        // example, if unique() gave 42, the row is id "r42", code "r42", name "资源r42". Later
        // checks look up resources by this id, and the panel test also matches on the name.
        jdbc().update("insert into sys_resource(id,name,code,type) values(?,?,?,?)", id, "资源" + id, id, type);
        return id;
    }

    /** 无会话提交：message为null时应成功，否则应返回该错误信息 */
    private void expect(String url, String body, String message) throws Exception {
        // A fresh MockHttpSession means no login is attached. A null message asserts $.success is
        // true; any other value asserts $.message equals that text exactly.
        json(post(url), new MockHttpSession(), body).andExpect(message == null ? jsonPath("$.success").value(true) : jsonPath("$.message").value(message));
    }

    private static String emp(String loginName, String pwd) {
        // Values are concatenated without escaping, so callers pass plain names and passwords with
        // no quotes or backslashes.
        return "{\"loginName\":\"" + loginName + "\",\"password\":\"" + pwd + "\"}";
    }

    /** 登录日志的退出类型：未退出为""，不存在为null */
    private String logoutType(String table, String column, String value) {
        // ifnull turns a null logoutType into '', so an open log ("") can be told apart from a
        // missing row, which gives an empty list and so null. Table and column are concatenated
        // into the SQL, so only fixed names from these tests are passed. If several rows match,
        // only the first is read.
        List<String> list = jdbc().queryForList("select ifnull(logoutType,'') from " + table + " where " + column + "=?", String.class, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private String log(int daysAgo) {
        LoginLog log = new LoginLog();
        // The L literal makes the product a long: 40 days is 3,456,000,000 ms, which would
        // overflow an int.
        log.setLoginTime(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        return loginLogService.save(log);
    }

    @Test
    public void loginFillsSessionLogAndCookies() throws Exception {
        // Both resources exist before login, so they are present when the session is filled.
        // createEmp returns the employee id that the calrarix.id cookie must carry, and the test
        // logs in with 123456.
        String menu = resource("MENU"), element = resource("ELEMENT"), name = "u" + unique(), id = createEmp(name);
        MockHttpSession s = new MockHttpSession();
        // The session id from before login is kept so the test can later prove that login replaced
        // it.
        String planted = s.getId();
        // The User-Agent header is what the login log must record as a device starting with
        // Chrome.
        json(post("/login").header("User-Agent", "Mozilla/5.0 Chrome/120.0"), s, emp(name, "123456"))
                .andExpect(jsonPath("$.success").value(true)).andExpect(cookie().value("calrarix.id", id));
        assertNotEquals("登录后应更换会话ID", planted, s.getId());
        assertEquals(name, ((Login) s.getAttribute("login")).getLoginName());
        // ELEMENT resources are stored as session attributes keyed by their own id with the value
        // true. MENU resources are expected in the RESOURCE_MENU_MINE list instead.
        assertEquals("页面元素应为会话标记", true, s.getAttribute(element));
        assertTrue(((List<ResourceVo>) s.getAttribute("RESOURCE_MENU_MINE")).stream().anyMatch(r -> r.getId().equals(menu)));
        // Exactly one log row must match: this employee as creatorId, the new session id as token,
        // the loopback address MockMvc reports, and a Chrome device.
        assertEquals("登录日志", 1, (int) jdbc().queryForObject("select count(*) from base_login_log where creatorId=? and token=?"
                + " and ip='127.0.0.1' and device like 'Chrome%'", Integer.class, id, s.getId()));
    }

    @Test
    public void loginRefusals() throws Exception {
        // user.multi is read first so the finally block can put back the original value.
        String name = "u" + unique(), id = createEmp(name), multi = ConfigCache.get("user.multi");
        expect("/login", emp("", "123456"), "用户名不能为空！");
        expect("/login", emp(name, ""), "密码不能为空！");
        expect("/login", emp(name, "bad"), "登录失败！用户名/密码错误!");
        // This first successful login is what makes the next attempt count as a second login while
        // user.multi is false.
        login(name, "123456");
        ConfigCache.set("user.multi", "false");
        try {
            expect("/login", emp(name, "123456"), "该账号已经被其他用户登录！");
        } finally {
            ConfigCache.set("user.multi", multi);
        }
        // The lock is set straight in sys_emp; even the correct password must then be refused.
        jdbc().update("update sys_emp set locked=1 where id=?", id);
        expect("/login", emp(name, "123456"), "登录失败！该账号已被锁定！");
    }

    @Test
    public void smsCodeRegisterAndForgetPwd() throws Exception {
        List<String> texts = new ArrayList<>();
        // Port 0 lets the system pick a free port. The handler keeps each raw request body and
        // replies 200 with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sms", ex -> {
            texts.add(StreamUtils.copyToString(ex.getRequestBody(), UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        // The original sms.url is captured here so the finally block can restore it.
        String url = ConfigCache.get("sms.url"), m = mobile(), reg = "/login/register?mobile=" + m + "&verCode=", pwd = "{\"password\":\"abc123\"}";
        ConfigCache.set("sms.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/sms");
        try {
            expect("/login/sms-code?mobile=123", "", "手机号码格式不正确！123");
            expect("/login/sms-code?mobile=" + m, "", null);
            // The code is read from SmsCodeCache, not parsed from the request. The assertion needs
            // six digits, and the first captured body must start with mobile=<m> and contain the
            // code.
            String code = SmsCodeCache.getInstance().getSmsCode(m);
            assertTrue(code.matches("\\d{6}") && texts.get(0).startsWith("mobile=" + m) && texts.get(0).contains(code));
            // A wrong code is refused and the right one registers. Sending the same code again
            // then reports that no code was found, so a successful registration uses up the cached
            // code.
            expect(reg + "x", pwd, "短信验证码不正确！");
            expect(reg + code, pwd, null);
            expect(reg + code, pwd, "未获取到验证码！");
            // The mobile number becomes the login name, and the password comes from the
            // registration body.
            login(m, "abc123");
            // A new code is requested because registration used up the first one. forget-pwd then
            // sets new456, which the following login proves.
            expect("/login/sms-code?mobile=" + m, "", null);
            expect("/login/forget-pwd?mobile=" + m + "&code=" + SmsCodeCache.getInstance().getSmsCode(m), "{\"pwd\":\"new456\"}", null);
            login(m, "new456");
        } finally {
            ConfigCache.set("sms.url", url);
            server.stop(0);
        }
    }

    @Test
    public void mainPageShowsMenu() throws Exception {
        String menu = resource("MENU");
        // With a login session, /main renders main/main with a "resources" request attribute that
        // must include the new menu. Without one it redirects to /index.html, while /main/panel
        // renders even without a session.
        List<ResourceVo> vos = (List<ResourceVo>) mvc.perform(get("/main").session(newLogin())).andExpect(view().name("main/main"))
                .andReturn().getRequest().getAttribute("resources");
        assertTrue(vos.stream().anyMatch(r -> r.getId().equals(menu)));
        mvc.perform(get("/main")).andExpect(redirectedUrl("/index.html"));
        mvc.perform(get("/main/panel")).andExpect(view().name("main/panel"));
    }

    @Test
    public void panelResources() throws Exception {
        String url = "/base/resource/panelResource", r1 = resource("MENU"), r2 = resource("MENU");
        MockHttpSession s = newLogin();
        json(post(url + "/save?position=1&resourceId=" + r1), s, "").andExpect(jsonPath("$.success").value(true));
        // Saving the same resource again at another position fails, so one resource can appear
        // only once on a user's panel.
        json(post(url + "/save?position=2&resourceId=" + r1), s, "").andExpect(jsonPath("$.success").value(false));
        // The panel entry id is taken from /mine, whose first entry must name r1.
        String id = JsonPath.read(mvc.perform(get(url + "/mine").session(s)).andExpect(jsonPath("$.data[0].resourceVo.name").value("资源" + r1))
                .andReturn().getResponse().getContentAsString(), "$.data[0].id");
        MockHttpSession other = newLogin();
        // A second logged-in user can neither update nor delete the entry. The owner then updates
        // it to r2, deletes it, and finds the list empty.
        json(post(url + "/update?id=" + id + "&resourceId=" + r2), other, "").andExpect(jsonPath("$.message").value("更新失败！只能修改自己的面板！"));
        mvc.perform(delete(url + "/delete?ids=" + id).session(other)).andExpect(jsonPath("$.message").value("删除失败！只能删除自己的面板！"));
        json(post(url + "/update?id=" + id + "&resourceId=" + r2), s, "").andExpect(jsonPath("$.success").value(true));
        mvc.perform(get(url + "/mine").session(s)).andExpect(jsonPath("$.data[0].resourceVo.id").value(r2));
        mvc.perform(delete(url + "/delete?ids=" + id).session(s)).andExpect(jsonPath("$.success").value(true));
        mvc.perform(get(url + "/mine").session(s)).andExpect(jsonPath("$.data").isEmpty());
        // The modify page is requested without a session and only has to render with pageType
        // "modify".
        mvc.perform(get(url + "/modify?id=" + id)).andExpect(view().name("base/resource/panelResource/panelResource_edit"))
                .andExpect(request().attribute("pageType", "modify"));
    }

    @Test
    public void onlineAndKick() throws Exception {
        // The admin session performs the kick, and s is the session being kicked.
        MockHttpSession admin = newLogin(), s = newLogin();
        String id = (String) s.getAttribute("employeeId");
        mvc.perform(get("/base/online/ids")).andExpect(jsonPath("$.data", hasItem(id)));
        mvc.perform(get("/base/online/exists?empId=" + id)).andExpect(jsonPath("$.data").value(true));
        List<String> got = new ArrayList<>();
        // The proxy answers only getAttributes, isOpen, sendMessage, hashCode and equals, and
        // records each text payload it is sent. hashCode and equals use identity, so the proxy
        // stays consistent as a hash key. Every other method returns null.
        WebSocketSession ws = (WebSocketSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebSocketSession.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getAttributes": return Collections.singletonMap("employeeId", id);
                case "isOpen": return true;
                case "sendMessage": got.add(((TextMessage) a[0]).getPayload()); return null;
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                default: return null;
            }
        });
        // The socket is registered before the kick so that the kick message reaches it, and it is
        // closed afterwards.
        WebSocketMessageSender.getInstance().afterConnectionEstablished(ws);
        mvc.perform(get("/base/online/kick?empId=" + id).session(admin)).andExpect(jsonPath("$.success").value(true));
        WebSocketMessageSender.getInstance().afterConnectionClosed(ws, CloseStatus.NORMAL);
        // A payload containing "kickoff" in quotes must have been pushed, and the target
        // MockHttpSession must have been invalidated.
        assertTrue(got.stream().anyMatch(t -> t.contains("\"kickoff\"")));
        assertTrue("会话应已结束", s.isInvalid());
    }

    @Test
    public void sessionEndAndLoginLogs() throws Exception {
        MockHttpSession s = newLogin();
        // The open log has today's login time. The old one is dated 40 days back, past the 30-day
        // log.days setting.
        String id = (String) s.getAttribute("employeeId"), open = log(0), old = log(40);
        assertNotNull(resourceCache.getMenu(id));
        // The listener is called directly with the session, as a container would call it when the
        // session expires.
        new HttpSessionListenerImpl().sessionDestroyed(new HttpSessionEvent(s));
        assertEquals("TIMEOUT", logoutType("base_login_log", "creatorId", id));
        assertNull("资源缓存应已清除", resourceCache.getMenu(id));
        assertFalse(HttpSessionCache.isOnline(id));
        // 启动时关闭未退出的日志；按log.days（30）移到历史表
        loginLogService.logoutAll();
        assertEquals("SYSTEM", logoutType("base_login_log", "id", open));
        // clear() must move only the 40-day-old row to base_login_log_history, keeping its SYSTEM
        // type, while the recent row stays in base_login_log.
        context.getBean(LoginLogSchedule.class).clear();
        assertNull(logoutType("base_login_log", "id", old));
        assertEquals("SYSTEM", logoutType("base_login_log_history", "id", old));
        assertEquals("SYSTEM", logoutType("base_login_log", "id", open));
    }
}
