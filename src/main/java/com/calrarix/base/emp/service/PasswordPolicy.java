/*
 * Contract for deciding whether a password string passes a check.
 */
package com.calrarix.base.emp.service;

public interface PasswordPolicy {
    boolean valid(String password);
}
