/*
 * Runnable consumer that loops while active, polling the shared pool, sleeping one second when it
 * is empty and passing each email to EmailSender.send. A failed send is printed and that email is
 * dropped, not retried. close clears the flag so the loop stops after its current pass, while an
 * interrupt during sleep restores the flag and ends it at once.
 */
package com.michael.message.email;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

public class EmailThread implements Runnable {

    private EmailPool pool = EmailPool.getInstance();

    /**
     * Volatile so the write in close, made from another thread, is seen by the running loop.
     */
    private volatile boolean active = true;

    public EmailThread(){
        Logger logger = Logger.getLogger(EmailThread.class);
        logger.info("Init - ThreadPool - Email ... [ OK ]");
    }

    @Override
    public void run() {
        while (active) {
            Email email = pool.poll();
            if (email == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            } else {
                try {
                    EmailSender.send(email.getTo(), email.getTitle(), email.getContent());
                } catch (MessagingException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() {
        Logger logger = Logger.getLogger(EmailThread.class);
        active = false;
        logger.info("Destroy - Thread - Email ... [ OK ]");
    }
}
