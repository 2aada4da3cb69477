/*
 * Sends HTML mail through JavaMail, using a session and sender credentials read once from
 * config.properties on the classpath. send builds and transmits a message on the calling thread
 * and logs success, while sendAsync only enqueues into EmailPool, leaving delivery to a thread
 * that polls the pool and calls send. If the resource is absent or fails to load, session stays
 * null and every send fails its first assertion.
 */
package com.michael.message.email;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;

/**
 * 邮件发送者（类）
 */
public class EmailSender {

    /**
     * session信息配置
     * */
    private static Session session = null;

    //发件人邮箱
    public static String DEFAULT_USER = null;

    //发件人邮箱密码
    private static String password = null;

    /**
     * 日志记录器
     * */
    private static Logger logger;

    static {
        //设置属性
        Properties props = new Properties();
        InputStream resourceAsStream = EmailSender.class.getClassLoader().getResourceAsStream("config.properties");
        //装载配置信息
        if(resourceAsStream != null){
            // Try-with-resources closes the stream even when load throws.
            try (InputStream in = resourceAsStream) {
                props.load(in);
                // No authenticator is given; the user and password are passed to Transport.send
                // instead.
                session = Session.getInstance(props, null);
                DEFAULT_USER = props.getProperty("mail.user");
                password = props.getProperty("mail.password");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        logger = Logger.getLogger(EmailSender.class);
    }

    /**
     * 发送消息
     * @param to     邮件收件人的列表
     * @param title  邮件标题
     * @param content 邮件内容
     */
    public static void send(String to, String title, String content) throws MessagingException {

        // Each failed check throws IllegalArgumentException before any message is built; hasText
        // also rejects blank strings.
        Assert.notNull(session, "邮件无法发送，session初始化失败!");
        Assert.hasText(to, "邮件发送失败!收件人不能为空!");
        Assert.hasText(title, "邮件发送失败!邮件标题不能为空!");
        Assert.hasText(content, "邮件发送失败!邮件正文不能为空!");

        //发送信息
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(DEFAULT_USER);
        // The string form parses a comma-separated address list, so several recipients can share
        // one call.
        msg.setRecipients(Message.RecipientType.TO,to);
        msg.setSubject(title);
        msg.setSentDate(new Date());
        msg.setContent(content, "text/html;charset=utf8");

        //发送
        Transport.send(msg , DEFAULT_USER, password);
        //记录日志
        logger.info(String.format("%s 向 %s 发送邮件成功!", DEFAULT_USER, to));
    }

    /**
     * Returns at once; any send failure surfaces only in the consuming thread.
     */
    public static void sendAsync(String to, String title, String content) {
        EmailPool.getInstance().add(to, title, content);
    }


}
