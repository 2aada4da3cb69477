/*
 * Smoke test that the real configuration starts: GET /login is expected to redirect to
 * /index.html, and /base/debug to answer success with data "true".
 */
package com.calrarix;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

/**
 * 启动：真实配置加载，调试开关读取sys.debug
 */
public class StartTest extends BaseTest {

    @Test
    public void loginPageRedirectsAndDebugAnswersSetting() throws Exception {
        mvc.perform(get("/login")).andExpect(redirectedUrl("/index.html"));
        mvc.perform(get("/base/debug")).andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.data").value("true"));
    }
}
