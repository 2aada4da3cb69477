/*
 * Tests notices through MockMvc and the services: saving with generated codes, ordering and
 * search, publishing with per-employee read records and a WebSocket prompt, reading, closing and
 * deleting. It also checks that overlapping transactions get different codes, and tests the record
 * service on its own. save() posts a notice and then finds its id through pageQuery by title, so
 * titles are made unique with unique(). records() queries read records by notice and receiver, and
 * read() pulls one JSON path value out of a response as a string.
 */
package com.calrarix.notice;

import com.calrarix.BaseTest;
import com.calrarix.base.msg.core.websocket.WebSocketMessageSender;
import com.calrarix.base.notice.bo.NoticeRecordBo;
import com.calrarix.base.notice.domain.Notice;
import com.calrarix.base.notice.domain.NoticeRecord;
import com.calrarix.base.notice.service.NoticeRecordService;
import com.calrarix.base.notice.service.NoticeService;
import com.calrarix.base.notice.vo.NoticeRecordVo;
import com.calrarix.base.notice.vo.NoticeVo;
import com.jayway.jsonpath.JsonPath;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

/**
 * 通知公告：编写、发布、阅读、关闭、删除
 */
public class NoticeTest extends BaseTest {

    private static final String URL = "/base/notice/notice";

    @Resource
    private NoticeService noticeService;
    @Resource
    private NoticeRecordService noticeRecordService;
    @Resource
    private PlatformTransactionManager transactionManager;

    private String read(ResultActions r, String path) throws Exception {
        // The cast to Object selects String.valueOf(Object), so numbers, booleans and strings all
        // become text. Left generic, the call could resolve to the char[] overload.
        return String.valueOf((Object) JsonPath.read(r.andReturn().getResponse().getContentAsString(), path));
    }

    private String save(MockHttpSession s, String title, String keywords, boolean top) throws Exception {
        // Fields are concatenated without escaping. top decides whether the notice is pinned.
        json(post(URL + "/save"), s, "{\"title\":\"" + title + "\",\"content\":\"<p>内容</p>\",\"keywords\":\"" + keywords
                + "\",\"top\":" + top + "}").andExpect(jsonPath("$.success").value(true));
        // This takes the first pageQuery row for the title, so it depends on the title being
        // unique.
        return read(json(post(URL + "/pageQuery"), s, "{\"title\":\"" + title + "\"}"), "$.data.data[0].id");
    }

    /**
     * A null empId is used to ask for every record of a notice.
     */
    private List<NoticeRecordVo> records(String noticeId, String empId) {
        NoticeRecordBo bo = new NoticeRecordBo();
        bo.setNoticeId(noticeId);
        bo.setReceiverId(empId);
        return noticeRecordService.query(bo);
    }

    @Test
    public void saveQueryValidateAndPages() throws Exception {
        MockHttpSession s = newLogin();
        String k = unique();
        // Only id2 is saved pinned. All three share the keyword "kw"+k.
        String id1 = save(s, k + "-1", "kw" + k, false), id2 = save(s, k + "-2", "kw" + k, true), id3 = save(s, k + "-3", "kw" + k, false);
        // 编号：当天日期 + 当天流水号（递增）
        String head = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // A code is the yyyyMMdd date followed by a daily sequence. id3 was saved two notices
        // after id1, so its code is the date plus code1's sequence plus 2, padded to two digits;
        // for example, sequence 07 gives 09.
        String code1 = read(json(get(URL + "/get?id=" + id1), s, null), "$.data.code");
        json(get(URL + "/get?id=" + id3), s, null).andExpect(jsonPath("$.data.publish").value(false))
                .andExpect(jsonPath("$.data.deleted").value(false))
                .andExpect(jsonPath("$.data.code").value(head + String.format("%02d", Long.parseLong(code1.substring(8)) + 2)));
        assertTrue("编号格式错误", code1.matches(head + "\\d{2,}"));
        // 置顶在前，其余按新到旧
        json(post(URL + "/pageQuery"), s, "{\"keywords\":\"" + k + "\"}").andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.data[*].id").value(equalTo(Arrays.asList(id2, id3, id1))));
        // code1 without its first four characters (the year) still finds id1, so code search also
        // matches part of the value. The title narrows the result to this one notice.
        json(post(URL + "/pageQuery"), s, "{\"code\":\"" + code1.substring(4) + "\",\"title\":\"" + k + "-1\"}")
                .andExpect(jsonPath("$.data.data[*].id").value(equalTo(Collections.singletonList(id1))));
        // 标题、内容必填
        json(post(URL + "/save"), s, "{\"content\":\"x\"}").andExpect(jsonPath("$.success").value(false));
        json(post(URL + "/save"), s, "{\"title\":\"x\"}").andExpect(jsonPath("$.success").value(false));
        // 页面
        mvc.perform(get(URL).session(s)).andExpect(view().name("base/notice/notice/notice_list"));
        mvc.perform(get(URL + "/add").session(s)).andExpect(request().attribute("pageType", "add"));
        mvc.perform(get(URL + "/detail?id=" + id1).session(s)).andExpect(request().attribute("id", id1))
                .andExpect(view().name("base/notice/notice/notice_view"));
        mvc.perform(get(URL + "/mine").session(s)).andExpect(view().name("base/notice/notice/notice_mine"));
    }

    @Test
    public void publishReadAndClose() throws Exception {
        String k = unique();
        String empA = createEmp("a" + k), empB = createEmp("b" + k), empC = createEmp("c" + k);
        // empC is deleted before publishing, so publishing must create no record for it.
        empService.deleteByIds(new String[]{empC});
        MockHttpSession a = login("a" + k, "123456"), b = login("b" + k, "123456");
        String n1 = save(a, k + "-1", "", false);
        // Websocket连接的替身
        List<String> got = new ArrayList<>();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("employeeId", empB);
        WebSocketSession ws = (WebSocketSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebSocketSession.class},
                (p, m, args) -> {
                    switch (m.getName()) {
                        case "getAttributes": return attrs;
                        case "isOpen": return true;
                        case "sendMessage": got.add(((TextMessage) args[0]).getPayload()); return null;
                        case "hashCode": return System.identityHashCode(p);
                        case "equals": return p == args[0];
                        default: return null;
                    }
                });
        // The socket is registered before publish so the prompt reaches b. The finally block
        // closes it.
        WebSocketMessageSender.getInstance().afterConnectionEstablished(ws);
        try {
            json(post(URL + "/publish"), a, "[\"" + n1 + "\"]").andExpect(jsonPath("$.success").value(true));
        } finally {
            WebSocketMessageSender.getInstance().afterConnectionClosed(ws, CloseStatus.NORMAL);
        }
        assertTrue("未推送发布提示", got.stream().anyMatch(t -> t.contains("发布了新的公告")));
        // 再次发布不再生成记录；锁定员工无记录
        json(post(URL + "/publish"), a, "[\"" + n1 + "\"]");
        assertEquals(1, records(n1, empB).size());
        assertFalse(records(n1, empB).get(0).getHasRead());
        assertTrue(records(n1, empC).isEmpty());
        json(get(URL + "/get?id=" + n1), a, null).andExpect(jsonPath("$.data.publish").value(true))
                .andExpect(jsonPath("$.data.publishTime").exists());

        Notice notice = new Notice();
        notice.setTitle(k + "-2");
        notice.setContent("内容");
        // n2 is published directly through the service, without a web session.
        String n2 = noticeService.saveAndPublish(notice);
        String mineB = "{\"title\":\"" + k + "\",\"hasRead\":false}";
        json(post(URL + "/mine"), b, mineB).andExpect(jsonPath("$.data.total").value(2));
        // 阅读页：标记已读并显示
        NoticeVo bean = (NoticeVo) mvc.perform(get(URL + "/read?id=" + n1).session(b)).andReturn().getRequest().getAttribute("bean");
        assertEquals(k + "-1", bean.getTitle());
        Date readTime = records(n1, empB).get(0).getReadTime();
        assertNotNull(readTime);
        json(post(URL + "/mine"), b, mineB).andExpect(jsonPath("$.data.data[*].noticeId").value(equalTo(Collections.singletonList(n2))));
        // read-all marks the rest as read. It must not change a read time that is already set.
        json(post(URL + "/read-all"), b, null).andExpect(jsonPath("$.success").value(true));
        json(post(URL + "/mine"), b, mineB).andExpect(jsonPath("$.data.total").value(0));
        assertEquals("全部已读不应改写已读时间", readTime, records(n1, empB).get(0).getReadTime());
        // read accepts comma-separated ids. After it, a has read both notices, as pageQueryRead
        // shows.
        json(post(URL + "/read?id=" + n1 + "," + n2), a, null).andExpect(jsonPath("$.success").value(true));
        json(post(URL + "/pageQueryRead"), a, "{\"title\":\"" + k + "\",\"empId\":\"" + empA + "\"}")
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.data[*].hasRead").value(equalTo(Arrays.asList(true, true))));
        json(post(URL + "/pageQueryRead?limit=1"), a, "{\"title\":\"" + k + "\"}").andExpect(jsonPath("$.data.data.length()").value(1));

        // 关闭后离开我的公告
        json(post(URL + "/close"), a, "[\"" + n1 + "\"]").andExpect(jsonPath("$.success").value(true));
        // An empty id array is refused with this message.
        json(post(URL + "/close"), a, "[]").andExpect(jsonPath("$.message").value("关闭失败！公告ID不能为空！"));
        json(post(URL + "/mine"), b, "{\"title\":\"" + k + "\"}").andExpect(jsonPath("$.data.data[*].noticeId").value(equalTo(Collections.singletonList(n2))));

        // 删除：公告和记录
        mvc.perform(delete(URL + "/delete?ids=" + n1 + "," + n2).session(a)).andExpect(jsonPath("$.success").value(true));
        // Deleting a notice also removes its records, and getting it afterwards returns no data.
        json(get(URL + "/get?id=" + n1), a, null).andExpect(jsonPath("$.data").doesNotExist());
        assertTrue(records(n1, null).isEmpty() && records(n2, null).isEmpty());
    }

    @Test
    public void codesDifferInOverlappingTransactions() throws Exception {
        Notice[] n = {new Notice(), new Notice(), new Notice()};
        for (Notice x : n) { x.setTitle(unique()); x.setContent("内容"); }
        noticeService.save(n[2]); // 空表时两个事务的间隙锁互相等待（死锁），先有一条
        String[] id = new String[1];
        // The one-element array lets the lambda hand back the id saved on the other thread.
        Thread other = new Thread(() -> id[0] = noticeService.save(n[1]));
        // 第一个事务提交前，另一个请求也生成编号
        new TransactionTemplate(transactionManager).execute(s -> {
            // n[0] is saved inside a transaction that has not committed yet. The other thread is
            // started and joined for up to 1 second, so its save overlaps that transaction. The
            // join() after commit waits for it to finish in any case.
            noticeService.save(n[0]);
            other.start();
            try { other.join(1000); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return null;
        });
        other.join();
        assertNotNull(id[0]);
        // Both codes come from the same day's sequence, and the overlapping saves must still get
        // different numbers.
        assertNotEquals(n[0].getCode(), n[1].getCode());
    }

    @Test
    public void noticeRecordService() {
        // These ids are plain unique strings, not real employees or notices; the record service is
        // exercised on its own.
        String emp = unique(), notice = unique();
        NoticeRecord record = new NoticeRecord();
        record.setNoticeId(notice);
        record.setEmpId(emp);
        record.setHasRead(false);
        String id = noticeRecordService.save(record);
        NoticeRecordBo bo = new NoticeRecordBo();
        bo.setReceiverId(emp);
        assertEquals(Long.valueOf(1), noticeRecordService.pageQuery(bo).getTotal());
        record.setHasRead(true);
        noticeRecordService.update(record);
        assertTrue(noticeRecordService.findById(id).getHasRead());
        // A different receiver id must find no record for this notice.
        assertTrue(records(notice, unique()).isEmpty());
        noticeRecordService.deleteByIds(new String[]{id});
        assertNull(noticeRecordService.findById(id));
    }
}
