/*
 * Base for integration tests that load the two Spring XML configurations as a parent and child
 * context and drive the web layer through MockMvc with ContextFilter added. Subclasses build
 * fixtures from random strings, create employees through the real EmpService, and log in by
 * posting JSON to /login. The MockHttpSession from a login is reused on later requests so they run
 * as that user. setUpMvc runs before each test, so mvc exists only inside test methods and not in
 * static code.
 */
package com.calrarix;

import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.emp.service.EmpService;
import com.michael.core.context.ContextFilter;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 测试基类：真实的spring配置（测试库calrarix_test）、MockMvc、登录
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({
        // The first configuration becomes the parent context and the MVC one its child;
        // EmpCtrlTest reaches the parent through context.getParent() to register beans.
        @ContextConfiguration("classpath:spring-context.xml"),
        @ContextConfiguration("classpath:spring-mvc.xml")
})
public abstract class BaseTest {

    @Resource
    protected WebApplicationContext context;

    @Resource
    protected EmpService empService;

    protected MockMvc mvc;

    @Before
    public void setUpMvc() {
        mvc = MockMvcBuilders.webAppContextSetup(context).addFilter(new ContextFilter()).build();
    }

    /** 不重复的字符串 */
    protected static String unique() {
        // A UUID without hyphens is 32 hex characters and only the first 10 are kept, giving
        // something like "3f9a0c1b2d".
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** 不重复的手机号 */
    protected static String mobile() {
        // nanoTime divided by 1000 gives microseconds, and modulo 10^9 keeps the last nine digits,
        // zero-padded: 5123456789000 ns becomes 5123456789 µs, then 123456789, then "13123456789".
        return "13" + String.format("%09d", (System.nanoTime() / 1000) % 1000000000L);
    }

    /** 新增员工（默认密码），返回ID */
    protected String createEmp(String loginName) {
        Emp emp = new Emp();
        emp.setName("测试" + loginName);
        emp.setLoginName(loginName);
        emp.setMobile(mobile());
        emp.setSex("1");
        // No password is set; newLogin then logs in with "123456", so the save is expected to
        // supply that default.
        return empService.save(emp);
    }

    /** 登录，返回会话 */
    protected MockHttpSession login(String loginName, String password) throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The success assertion makes a failed login throw here, so callers need no check of their
        // own.
        mvc.perform(post("/login").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"loginName\":\"" + loginName + "\",\"password\":\"" + password + "\"}"))
                .andExpect(jsonPath("$.success").value(true));
        return session;
    }

    /** 新员工并登录 */
    protected MockHttpSession newLogin() throws Exception {
        String loginName = "u" + unique();
        createEmp(loginName);
        return login(loginName, "123456");
    }

    protected ResultActions json(MockHttpServletRequestBuilder request, MockHttpSession session, String body) throws Exception {
        // A null body becomes an empty string, so GET requests can share this helper.
        return mvc.perform(request.session(session).contentType(MediaType.APPLICATION_JSON).content(body == null ? "" : body));
    }
}
