/*
 * Sends a text message by posting the mobile number and content as a UTF-8 form body to the
 * gateway URL read from the sms.url configuration entry.
 */
package com.calrarix.base.utils.sms;

import com.calrarix.cache.ConfigCache;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.springframework.util.Assert;

public class SmsUtils {

    /**
     * 通过短信网关（配置sms.url）发送短信
     */
    public static void send(String mobile, String content) throws IOException {
        String url = ConfigCache.get("sms.url");
        // A missing or blank URL fails before any connection opens.
        Assert.hasText(url, "短信发送失败！未配置短信网关地址！");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + URLEncoder.encode(mobile, "UTF-8") + "&content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
        }
        // Reading the response code completes the request; any status other than 200, including
        // other 2xx codes, fails with an assertion carrying that code.
        int code = connection.getResponseCode();
        connection.disconnect();
        Assert.isTrue(code == 200, "短信发送失败！网关返回：" + code);
    }
}
