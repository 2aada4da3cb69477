/*
 * Callback contract that is told when an employee is updated or deleted.
 */
package com.calrarix.base.emp.service;

import com.calrarix.base.emp.domain.Emp;

public interface EmpEvent {
    void onUpdate(Emp emp);
    void onDelete(Emp emp);
}
