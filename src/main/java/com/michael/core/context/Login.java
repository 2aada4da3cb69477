/*
 * Serializable holder of the logged-in employee and organisation, stored in the session under
 * "login"; being Serializable lets the container persist or replicate the session with it.
 */
package com.michael.core.context;

import java.io.Serializable;

/**
 * 登录信息（保存在session的login属性中）
 */
public class Login implements Serializable {

    /**
     * SecurityContext exposes this and empName directly, and CommonDomainInterceptor copies them
     * into creator fields.
     */
    private String empId;
    private String loginName;
    private String empName;
    private String orgId;
    private String orgName;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
