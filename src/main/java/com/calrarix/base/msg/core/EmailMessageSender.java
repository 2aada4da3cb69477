/*
 * Sends a message as an HTML email over SMTP, through one mail session shared by every instance of
 * this class. The session is built once, when the class loads, from configured host, user,
 * password and port, with SMTP authentication on. If the check on host, user and password fails,
 * only a warning is logged and the session stays null. send looks up the receiver's email address
 * by receiver id, sets the configured user as sender, sends the mail, and rethrows mail errors as
 * MessageSendException.
 */
package com.calrarix.base.msg.core;

import com.calrarix.base.emp.cache.EmpCache;
import com.calrarix.base.log.LogHelper;
import com.calrarix.base.msg.domain.WebMessage;
import com.calrarix.cache.ConfigCache;
import com.michael.utils.string.StringUtils;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

public class EmailMessageSender implements MessageSender {

    /**
     * Stays null when configuration is incomplete, and every MimeMessage built in send is created
     * on this same value.
     */
    private static Session session = null;

    private static String DEFAULT_USER = null;
    static {
        String host = ConfigCache.get("mail.smtp.host");
        DEFAULT_USER = ConfigCache.get("mail.user");
        String pwd = ConfigCache.get("mail.password");
        if (StringUtils.hasEmpty(host, DEFAULT_USER, pwd)) {
            LogHelper.warn("邮件发送器没有初始化成功！参数不能为空！");
        } else {
            Properties properties = new Properties();
            properties.setProperty("mail.smtp.host", host);
            // When no port is configured, "25" is used, the plain SMTP port.
            properties.setProperty("mail.smtp.port", ConfigCache.get("mail.smtp.port", "25"));
            properties.setProperty("mail.user", DEFAULT_USER);
            properties.setProperty("mail.password", pwd);
            properties.setProperty("mail.smtp.auth", "true");
            //验证
            Authenticator authenticator = new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    // Called by JavaMail when the server asks for login, which mail.smtp.auth=true
                    // turns on; it returns the same user that is set as the sender.
                    return new PasswordAuthentication(DEFAULT_USER, pwd);
                }
            };
            session = Session.getInstance(properties, authenticator);
        }
    }

    @Override
    public void send(WebMessage webMessage, MessageSendCallback callback) throws MessageSendException {
        // A null message returns quietly: nothing is sent, nothing is thrown and the callback is
        // not called.
        if (webMessage == null) {
            return;
        }
        // The address comes from the employee cache entry for the receiver id, not from the
        // message itself.
        String to = EmpCache.get(webMessage.getReceiverId()).getEmail();
        String title = webMessage.getTitle();
        String content = webMessage.getContent();

        MimeMessage msg = new MimeMessage(session);

        try {
            //设置发送人
            msg.setFrom(DEFAULT_USER);
            //邮件接收人
            msg.setRecipients(Message.RecipientType.TO, to);
            //邮件标题
            msg.setSubject(title);
            //邮件发送日期
            msg.setSentDate(new Date());
            //设置邮件显示的内容。，邮件内容，编码类型。最常用的按照html文档格式显示
            msg.setContent(content, "text/html;charset=utf8");

            // Transport.send connects with the session's properties and authenticator, sends the
            // mail and closes the connection in one call.
            Transport.send(msg);

        } catch (MessagingException e) {
            e.printStackTrace();
            throw new MessageSendException(e.getMessage());
        }
        // Reached only when no MessagingException was thrown.
        LogHelper.info("%s 向 %s 发送邮件成功!", DEFAULT_USER, to);
    }
}
