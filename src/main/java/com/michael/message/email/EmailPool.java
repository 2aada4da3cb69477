/*
 * Keeps one process-wide queue of pending emails: callers enqueue with add, and a same-package
 * consumer drains it through poll, which yields null when nothing waits.
 */
package com.michael.message.email;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class EmailPool {

    /**
     * 单例模式
     */
    private static EmailPool ourInstance = new EmailPool();

    public static EmailPool getInstance() {
        return ourInstance;
    }

    private EmailPool() {
    }

    private Queue<Email> emailQueue = new LinkedBlockingQueue<>();

    public void add(Email email) {
        emailQueue.add(email);
    }

    public void add(String to, String title, String content){
        emailQueue.add(new Email(to, title, content));
    }

    /**
     * Protected, so only package or subclass code drains the queue; an empty queue returns null.
     */
    protected Email poll() {
        if (emailQueue.isEmpty()) {
            return null;
        }
        return emailQueue.poll();
    }



}
