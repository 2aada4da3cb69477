/*
 * Tests web messages: saving one copy per receiver, delivery by type over WebSocket, email and
 * SMS, the handshake and broadcast, the message centre endpoints, and asynchronous email. A
 * GreenMail SMTP server and a local HTTP server are started once for the class and stopped after
 * it. Every SMS request body is URL-decoded into the SMS buffer, while mailed() searches the mail
 * GreenMail received. as() puts a Login into SecurityContext, so service calls run as that
 * employee. find() switches to the receiver before reading unread messages. Delivery happens off
 * the test thread, so results are checked through await(), which polls a condition.
 */
package com.calrarix.msg;

import com.calrarix.BaseTest;
import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.msg.core.MessageCache;
import com.calrarix.base.msg.core.websocket.HandShake;
import com.calrarix.base.msg.core.websocket.WebSocketMessageSender;
import com.calrarix.base.msg.domain.WebMessage;
import com.calrarix.base.msg.service.WebMessageService;
import com.calrarix.base.msg.vo.WebMessageVo;
import com.calrarix.cache.ConfigCache;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.jayway.jsonpath.JsonPath;
import com.michael.core.context.Login;
import com.michael.core.context.SecurityContext;
import com.michael.message.email.EmailSender;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 消息：保存、按类型推送（Websocket、邮件、短信）、连接与广播、消息中心、异步邮件
 */
public class MessageTest extends BaseTest {

    private static GreenMail greenMail;
    private static HttpServer smsServer;
    /**
     * StringBuffer is synchronized. The HTTP handler appends on the server's thread while tests
     * read on their own thread.
     */
    private static final StringBuffer SMS = new StringBuffer();
    /**
     * This is the same singleton instance the application pushes through, so sockets registered
     * here receive real pushes.
     */
    private final WebSocketMessageSender ws = WebSocketMessageSender.getInstance();

    @Resource
    private WebMessageService webMessageService;

    @BeforeClass
    public static void peers() throws Exception {
        greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.setUser("calrarix@localhost", "calrarix");
        greenMail.start();
        smsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        smsServer.createContext("/sms", ex -> {
            // Bodies are URL-decoded before they are appended, so assertions can match plain text
            // such as "mobile=...&content=内容sms...".
            SMS.append(URLDecoder.decode(IOUtils.toString(ex.getRequestBody(), "UTF-8"), "UTF-8"));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        smsServer.start();
        // sms.url is pointed at the local server for every test in the class.
        ConfigCache.set("sms.url", "http://127.0.0.1:" + smsServer.getAddress().getPort() + "/sms");
    }

    @AfterClass
    public static void stop() {
        greenMail.stop();
        smsServer.stop(0);
    }

    @Test
    public void saveOnePerReceiverAndPushByType() throws Exception {
        Emp a = emp(), b = emp();
        List<String> got = new CopyOnWriteArrayList<>();
        // b's socket is registered before saving so that the web push has a target. The finally
        // block closes it.
        WebSocketSession socket = socket(b.getId(), got);
        ws.afterConnectionEstablished(socket);
        try {
            as(a);
            try {
                // A message with no receiver must throw IllegalArgumentException with this exact
                // text.
                webMessageService.save(msg("web", "x", null));
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("消息发送失败!接收人不能为空!", e.getMessage());
            }
            String t = unique();
            WebMessage m = msg("web", t, b.getId());
            // The receivers list holds both a and b, and each must then find its own unread copy.
            // b's url has the form /base/message/view?_u=<b id>&id=<copy id>.
            m.setReceivers(Arrays.asList(a.getId(), b.getId()));
            webMessageService.save(m);
            await(() -> got.stream().anyMatch(x -> x.contains(t)));
            WebMessageVo mine = find(b, t);
            assertEquals(b.getName(), mine.getReceiverName());
            assertEquals(a.getName(), mine.getSenderName());
            assertEquals("/base/message/view?_u=" + b.getId() + "&id=" + mine.getId(), mine.getUrl());
            assertNotNull(find(a, t));

            // as(a) is set again because find() left the context on the receiver.
            as(a);
            // email and sms each go through their own channel. fax has no registered sender.
            for (String type : new String[]{"email", "sms", "fax"}) {
                webMessageService.save(msg(type, type + t, b.getId()));
            }
            await(() -> mailed(b.getEmail(), "email" + t));
            await(() -> SMS.toString().contains("mobile=" + b.getMobile() + "&content=内容sms" + t));
            // 未注册的类型：记录错误并丢弃
            String fax = find(b, "fax" + t).getId();
            await(() -> MessageCache.get(fax) == null);
        } finally {
            ws.afterConnectionClosed(socket, CloseStatus.NORMAL);
        }
    }

    @Test
    public void publishGivesEachReceiverOwnCopy() throws Exception {
        Emp a = emp(), b = emp();
        as(a);
        String t = unique();
        // Three ids go in, but two copies are expected: the unknown id "none" gets no copy.
        assertEquals(2, webMessageService.publish(new String[]{a.getId(), "none", b.getId()}, msg("web", t, null)).size());
        WebMessageVo mine = find(b, t);
        assertEquals(b.getName(), mine.getReceiverName());
        assertEquals("/base/message/view?_u=" + b.getId() + "&id=" + mine.getId(), mine.getUrl());
        assertEquals(a.getName(), find(a, t).getReceiverName());
    }

    @Test
    public void handShakeConnectAndBroadcast() throws Exception {
        HandShake handShake = new HandShake();
        Map<String, Object> attrs = new HashMap<>();
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Without a session the handshake is refused. After a login session is attached it is
        // accepted, and the employee id is put into the handshake attributes.
        assertFalse(handShake.beforeHandshake(new ServletServerHttpRequest(request), null, null, attrs));
        Emp b = emp();
        request.setSession(login(b.getLoginName(), "123456"));
        assertTrue(handShake.beforeHandshake(new ServletServerHttpRequest(request), null, null, attrs));
        assertEquals(b.getId(), attrs.get("employeeId"));

        as(b);
        String t = unique();
        // The message is saved before b connects. On connecting, b must receive a payload starting
        // with "[" that contains the title, which is how unread messages are delivered at connect
        // time.
        webMessageService.save(msg("web", t, b.getId()));
        List<String> got = new CopyOnWriteArrayList<>(), other = new CopyOnWriteArrayList<>();
        WebSocketSession s1 = socket(b.getId(), got), s2 = socket(emp().getId(), other);
        ws.afterConnectionEstablished(s1);
        ws.afterConnectionEstablished(s2);
        try {
            assertTrue(got.stream().anyMatch(x -> x.startsWith("[") && x.contains(t)));
            // A broadcast reaches every registered socket, including one for an unrelated
            // employee.
            ws.broadcast(new TextMessage("all" + t));
            assertTrue(got.contains("all" + t) && other.contains("all" + t));
        } finally {
            ws.afterConnectionClosed(s1, CloseStatus.NORMAL);
            ws.afterConnectionClosed(s2, CloseStatus.NORMAL);
        }
    }

    @Test
    public void messageCentre() throws Exception {
        Emp b = emp();
        MockHttpSession session = login(b.getLoginName(), "123456");
        as(b);
        WebMessage m = msg("web", unique(), b.getId());
        webMessageService.save(m);
        // Saving the same object twice gives two unread messages, read below as data[0] and
        // data[1].
        webMessageService.save(m);
        String unread = mvc.perform(get("/base/message/unread").session(session)).andReturn().getResponse().getContentAsString();

        String id1 = JsonPath.read(unread, "$.data[0].id"), id2 = JsonPath.read(unread, "$.data[1].id");
        await(() -> MessageCache.get(id1) == null && MessageCache.get(id2) == null); // 等推送完成

        // The first message's url forwards to message_view.jsp with a "bean" attribute. Opening it
        // marks that message read, as the following get shows.
        WebMessageVo bean = (WebMessageVo) mvc.perform(get(JsonPath.<String>read(unread, "$.data[0].url")).session(session))
                .andExpect(forwardedUrl("/WEB-INF/views/base/msg/message_view.jsp")).andReturn().getRequest().getAttribute("bean");
        assertEquals(m.getTitle(), bean.getTitle());
        mvc.perform(get("/base/message/get").param("id", id1).session(session)).andExpect(jsonPath("$.data.hasRead").value(true));
        // Marking id2 read leaves no unread messages. Both then count as read, and deleting both
        // leaves none.
        json(post("/base/message/read"), session, "[\"" + id2 + "\"]").andExpect(jsonPath("$.success").value(true));
        mvc.perform(get("/base/message/unread").session(session)).andExpect(jsonPath("$.data.length()").value(0));
        json(post("/base/message/mine"), session, "{\"hasRead\":true}").andExpect(jsonPath("$.data.total").value(2));
        json(post("/base/message/delete"), session, "[\"" + id1 + "\",\"" + id2 + "\"]").andExpect(jsonPath("$.success").value(true));
        json(post("/base/message/mine"), session, "{}").andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    public void sendAsyncQueuesMailForEmailThread() throws Exception {
        String t = unique();
        // The first call has an empty subject. The second must still arrive, so a failed send does
        // not stop later sends.
        EmailSender.sendAsync("x" + t + "@localhost", "", "标题为空：发送失败，线程继续");
        EmailSender.sendAsync("x" + t + "@localhost", "pool" + t, "内容");
        await(() -> mailed("x" + t + "@localhost", "pool" + t));
    }

    private Emp emp() {
        Emp emp = new Emp();
        emp.setLoginName("u" + unique());
        emp.setName("测试" + emp.getLoginName());
        emp.setMobile(mobile());
        emp.setEmail(emp.getLoginName() + "@localhost");
        emp.setSex("1");
        empService.save(emp);
        return emp;
    }

    /**
     * Only the employee id and name are set on the Login placed in SecurityContext.
     */
    private static void as(Emp emp) {
        Login login = new Login();
        login.setEmpId(emp.getId());
        login.setEmpName(emp.getName());
        SecurityContext.set(login);
    }

    private WebMessageVo find(Emp receiver, String title) {
        as(receiver);
        // Returns null when no unread message has this title.
        return webMessageService.unread().stream().filter(v -> title.equals(v.getTitle())).findFirst().orElse(null);
    }

    private static WebMessage msg(String type, String title, String receiverId) {
        WebMessage m = new WebMessage();
        m.setReceiverId(receiverId);
        m.setType(type);
        m.setTitle(title);
        m.setContent("内容" + title);
        return m;
    }

    private static boolean mailed(String to, String title) {
        // Matches the To and Subject headers in the whole raw text of each received message.
        return Arrays.stream(greenMail.getReceivedMessages()).map(GreenMailUtil::getWholeMessage)
                .anyMatch(x -> x.contains("To: " + to) && x.contains("Subject: " + title));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 seconds. The final call is asserted, so a
        // condition that turns true late still passes and one that never does fails.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** 测试用的Websocket连接：记录收到的消息 */
    private static WebSocketSession socket(String empId, List<String> got) {
        Map<String, Object> attrs = Collections.singletonMap("employeeId", empId);
        // The proxy records text payloads and uses identity for hashCode and equals. Other methods
        // return null.
        return (WebSocketSession) Proxy.newProxyInstance(WebSocketSession.class.getClassLoader(), new Class[]{WebSocketSession.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getAttributes": return attrs;
                case "isOpen": return true;
                case "sendMessage": got.add(((TextMessage) a[0]).getPayload()); return null;
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                default: return null;
            }
        });
    }
}
