/*
 * Controller tests for employee management under /base/emp: page views, save, update and query,
 * passwords, mobile reset, lock and start, icons, caches, Excel export and import. Most requests
 * use a bare MockHttpSession with no login, while update-self, update-pwd, reset-mobile and
 * update-icon use a session returned by login. sexName() makes sure the BP_SEX parameter with
 * value 1 exists, so tests can compare the sex name shown in views and exports.
 */
package com.calrarix.emp;

import com.calrarix.BaseTest;
import com.calrarix.base.attachment.domain.Attachment;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.calrarix.base.emp.cache.EmpCache;
import com.calrarix.base.emp.cache.EmpIconCache;
import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.emp.service.EmpEvent;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.service.ParameterContainer;
import com.calrarix.base.parameter.service.SysParamItemService;
import com.calrarix.base.parameter.service.SysParamTypeService;
import com.calrarix.base.utils.cache.SmsCodeCache;
import com.jayway.jsonpath.JsonPath;
import com.michael.core.hibernate.HibernateUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.*;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Session;
import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultMatcher;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

/**
 * 员工：页面、增改查、密码、手机号、删除/启用、头像、导出、导入
 */
public class EmpCtrlTest extends BaseTest {

    @Resource
    private SysParamTypeService typeService;

    @Resource
    private SysParamItemService itemService;

    private static final ResultMatcher OK = jsonPath("$.success").value(true);

    /**
     * Matches a substring of the message, so tests pin only the key phrase of each refusal.
     */
    private static ResultMatcher refused(String message) { return jsonPath("$.message").value(containsString(message)); }

    /** 性别参数BP_SEX（值1），返回其名称 */
    private String sexName() {
        // The type and the item are each created only when missing, so repeated runs reuse them.
        if (typeService.getName("BP_SEX") == null) {
            SysParamType type = new SysParamType();
            type.setCode("BP_SEX");
            type.setName("性别");
            typeService.save(type);
        }
        if (!itemService.hasValue("BP_SEX", "1")) {
            SysParamItem item = new SysParamItem();
            item.setType("BP_SEX");
            item.setName("男");
            item.setValue("1");
            itemService.save(item);
        }
        // Evicts the cached BP_SEX type so the name returned here matches what the server looks
        // up.
        ParameterContainer.getInstance().removeType("BP_SEX");
        return itemService.findName("BP_SEX", "1");
    }

    @Test
    public void pages() throws Exception {
        mvc.perform(get("/base/emp")).andExpect(view().name("base/emp/list/emp_list"));
        mvc.perform(get("/base/emp/add")).andExpect(view().name("base/emp/edit/emp_edit")).andExpect(request().attribute("pageType", "add"));
        mvc.perform(get("/base/emp/modify?id=a1")).andExpect(request().attribute("pageType", "modify")).andExpect(request().attribute("id", "a1"));
        mvc.perform(get("/base/emp/detail?id=a1")).andExpect(request().attribute("pageType", "detail"));
    }

    /** 新增（校验、默认密码、缓存）、查看（性别名称、无密码）、分页查询 */
    @Test
    public void saveGetAndPageQuery() throws Exception {
        String sexName = sexName(), p = "s" + unique();
        MockHttpSession s = new MockHttpSession();
        // This employee posts password "x", yet the later login with "123456" must pass, so save
        // ignores a submitted password and sets the default.
        json(post("/base/emp/save"), s, "{\"name\":\"张三\",\"loginName\":\"" + p + "b\",\"sex\":\"1\",\"password\":\"x\"}").andExpect(OK);
        json(post("/base/emp/save"), s, "{\"name\":\"李四\",\"loginName\":\"" + p + "a\"}").andExpect(OK);
        // A second employee with the same login name is refused.
        json(post("/base/emp/save"), s, "{\"name\":\"重复\",\"loginName\":\"" + p + "a\"}").andExpect(refused("登录名已存在"));
        // A missing name is refused with a message that mentions the field "name".
        json(post("/base/emp/save"), s, "{\"loginName\":\"" + p + "c\"}").andExpect(refused("name"));
        login(p + "b", "123456");
        // The filter matches both new employees and orderBy=-loginName sorts descending, so with
        // limit 1 the total is 2 but the only row returned is p + "b".
        String page = json(post("/base/emp/pageQuery?start=0&limit=1&orderBy=-loginName"), s, "{\"loginName\":\"" + p + "\"}")
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.data.length()").value(1))
                .andExpect(jsonPath("$.data.data[0].loginName").value(p + "b")).andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(page, "$.data.data[0].id");
        // The detail view is expected to carry the sex name, locked 0 and no password field.
        mvc.perform(get("/base/emp/get?id=" + id)).andExpect(jsonPath("$.data.sexName").value(sexName))
                .andExpect(jsonPath("$.data.locked").value(0)).andExpect(jsonPath("$.data.password").doesNotExist());
        // save puts the new employee into EmpCache under its ID.
        assertEquals("张三", EmpCache.getAll().get(id).getName());
    }

    /** 更新：不改密码、通知EmpEvent、刷新缓存、可锁定；启用；只能更新自己 */
    @Test
    public void updateLockStartAndUpdateSelf() throws Exception {
        String ln = "u" + unique(), id = createEmp(ln);
        List<Emp> told = new ArrayList<>();
        // The listener is registered as a singleton in the parent context's bean factory under a
        // name unique to this run, and destroyed in finally so it cannot affect other tests.
        DefaultListableBeanFactory factory = (DefaultListableBeanFactory) ((ConfigurableApplicationContext) context.getParent()).getBeanFactory();
        factory.registerSingleton("empEvent" + ln, new EmpEvent() {
            public void onUpdate(Emp emp) { told.add(emp); }
            public void onDelete(Emp emp) { }
        });
        try {
            json(post("/base/emp/update"), new MockHttpSession(), "{\"id\":\"" + id + "\",\"name\":\"新名\",\"loginName\":\"" + ln
                    + "\",\"password\":\"x\",\"locked\":1}").andExpect(OK);
        } finally {
            factory.destroySingleton("empEvent" + ln);
        }
        // Listeners receive the updated employee.
        assertEquals("新名", told.get(0).getName());
        assertEquals("新名", EmpCache.get(id).getName());
        // The update set locked to 1, so login is refused; password "x" in the update is ignored,
        // as the login with "123456" after start shows.
        json(post("/login"), new MockHttpSession(), "{\"loginName\":\"" + ln + "\",\"password\":\"123456\"}").andExpect(refused("锁定"));
        // start takes the IDs as a request parameter and unlocks the employee.
        mvc.perform(post("/base/emp/start?ids=" + id)).andExpect(OK);
        MockHttpSession own = login(ln, "123456");
        json(post("/base/emp/update-self"), own, "{\"id\":\"" + id + "\",\"name\":\"自己\",\"loginName\":\"" + ln + "\"}").andExpect(OK);
        // update-self with another employee's ID is refused and leaves the stored name "自己" as is.
        json(post("/base/emp/update-self"), own, "{\"id\":\"" + createEmp("o" + unique()) + "\",\"name\":\"别人\",\"loginName\":\"x" + ln + "\"}")
                .andExpect(refused("只允许更改个人信息"));
        assertEquals("自己", empService.findById(id).getName());
    }

    @Test
    public void updateAndResetPwd() throws Exception {
        String ln = "p" + unique(), id = createEmp(ln);
        MockHttpSession s = login(ln, "123456");
        // A wrong old password is refused before anything changes.
        json(post("/base/emp/update-pwd"), s, "{\"oldPwd\":\"bad\",\"newPwd\":\"n1\"}").andExpect(refused("原密码错误"));
        json(post("/base/emp/update-pwd"), s, "{\"oldPwd\":\"123456\",\"newPwd\":\"n1\"}").andExpect(OK);
        login(ln, "n1");
        // reset-pwd restores the default "123456", which the next login proves.
        mvc.perform(post("/base/emp/reset-pwd?id=" + id)).andExpect(OK);
        login(ln, "123456");
    }

    @Test
    public void resetMobile() throws Exception {
        String ln = "m" + unique(), id = createEmp(ln), m = mobile(), url = "/base/emp/reset-mobile?mobile=" + m + "&code=";
        MockHttpSession s = login(ln, "123456");
        // "123" fails the format check before any code is looked at.
        mvc.perform(post("/base/emp/reset-mobile?mobile=123&code=1").session(s)).andExpect(refused("手机号码格式不正确"));
        mvc.perform(post(url + "1").session(s)).andExpect(refused("未获取到短信验证码"));
        // Stores a code in the SMS cache as if one had been sent to that number.
        SmsCodeCache.getInstance().setSmsCode(m, "654321");
        mvc.perform(post(url + "111111").session(s)).andExpect(refused("验证码错误"));
        mvc.perform(post(url + "654321").session(s)).andExpect(OK);
        assertEquals(m, empService.findById(id).getMobile());
        // The new mobile number works as a login name.
        login(m, "123456");
    }

    /** 头像、启动时缓存全部、删除（同时移出缓存） */
    @Test
    public void iconsCacheAllAndDelete() throws Exception {
        String ln = "i" + unique(), icon = "/icon/" + ln + ".png", id = createEmp(ln), id2 = createEmp("j" + unique());
        json(post("/base/emp/update-icon"), login(ln, "123456"), "{\"icon\":\"" + icon + "\"}").andExpect(OK);
        // get-icons answers a map from employee ID to icon path.
        mvc.perform(get("/base/emp/get-icons")).andExpect(jsonPath("$.data['" + id + "']").value(icon));
        // Both caches are emptied for this employee, so cacheAll must reload the employee and the
        // icon.
        EmpCache.clear();
        EmpIconCache.remove(id);
        empService.cacheAll();
        assertEquals(ln, EmpCache.getAll().get(id).getLoginName());
        assertEquals(icon, EmpIconCache.get(id));
        // Several IDs go in one comma-separated parameter; deleted employees also leave EmpCache.
        mvc.perform(delete("/base/emp/delete?ids=" + id + "," + id2)).andExpect(OK);
        assertNull(empService.findById(id));
        assertFalse(EmpCache.getAll().containsKey(id));
    }

    @Test
    public void export() throws Exception {
        String sexName = sexName(), ln = "x" + unique(), id = createEmp(ln);
        byte[] xlsx = mvc.perform(get("/base/emp/export?orderBy=-createdDatetime")).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
        Row mine = null;
        // Keeps the last row whose column 3 holds the login name. In that row, column 1 is the
        // name, 4 the sex name and 5 the mobile, and row 0 is the header.
        for (Row row : sheet) mine = ln.equals(row.getCell(3).getStringCellValue()) ? row : mine;
        assertEquals("测试" + ln, mine.getCell(1).getStringCellValue());
        assertEquals(sexName, mine.getCell(4).getStringCellValue());
        assertEquals(empService.findById(id).getMobile(), mine.getCell(5).getStringCellValue());
        assertEquals("部门", sheet.getRow(0).getCell(0).getStringCellValue());
    }

    /** 下载模板，填写后作为临时附件导入，新员工可用默认密码登录 */
    @Test
    public void importFromTemplate() throws Exception {
        byte[] template = mvc.perform(get("/base/emp/import")).andReturn().getResponse().getContentAsByteArray();
        XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(template));
        // The template's header cells hold field names; the new row fills "name" and "loginName"
        // and leaves every other column empty.
        Row head = wb.getSheetAt(0).getRow(0), row = wb.getSheetAt(0).createRow(1);
        String ln = "im" + unique(), id;
        for (Cell cell : head) {
            String field = cell.getStringCellValue();
            row.createCell(cell.getColumnIndex()).setCellValue("name".equals(field) ? "导入" : "loginName".equals(field) ? ln : "");
        }
        // The filled workbook goes in as a TEMP attachment: the row is saved first for its ID,
        // then the file is written to that ID's temp location.
        Attachment attachment = new Attachment();
        attachment.setFileName("emp.xlsx");
        attachment.setStatus("TEMP");
        try (Session session = HibernateUtils.openSession()) {
            session.beginTransaction();
            id = (String) session.save(attachment);
            session.getTransaction().commit();
        }
        File file = AttachmentHolder.newInstance().getTempFile(id);
        // Creates the temp folder in case it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }
        // The import endpoint takes a JSON array of attachment IDs.
        json(post("/base/emp/import"), new MockHttpSession(), "[\"" + id + "\"]").andExpect(OK);
        // The imported employee can log in with the default password.
        login(ln, "123456");
    }
}
