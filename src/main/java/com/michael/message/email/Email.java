/*
 * Holds one email message: recipient, title and content. All three are set in the constructor and
 * stored as given, including null, and there are no setters.
 */
package com.michael.message.email;

/**
 * 邮件
 */
public class Email {

    private String to;
    private String title;
    private String content;

    public Email(String to, String title, String content) {
        this.to = to;
        this.title = title;
        this.content = content;
    }

    public String getTo() {
        return to;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
