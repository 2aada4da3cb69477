/*
 * Integration tests for the database backup endpoints under /base/db/dbBak, which dump and restore
 * the real test database. Each test logs in a fresh employee, makes a backup through the JSON
 * endpoints, and then checks the dump file, restore, zip download, edit and delete. Query answers
 * are expected never to include the file path, so tests rebuild the file location from batchNO.
 */
package com.calrarix.db;

import com.calrarix.BaseTest;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.service.SysParamTypeService;
import com.calrarix.cache.ConfigCache;
import com.jayway.jsonpath.JsonPath;
import com.michael.utils.gson.GsonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

/**
 * 数据库备份与还原：备份、还原、下载、删除、页面（真实的mysqldump/mysql）
 */
public class DbBakTest extends BaseTest {

    @Resource
    private SysParamTypeService sysParamTypeService;

    /** 备份，返回查询到的备份（无path） */
    private Map<String, Object> backup(MockHttpSession session, String name) throws Exception {
        // The name is the query filter, and exactly one match is expected, so each backup needs a
        // unique name.
        json(post("/base/db/dbBak/save"), session, "{\"name\":\"" + name + "\",\"description\":\"测试\"}")
                .andExpect(jsonPath("$.success").value(true));
        String answer = json(post("/base/db/dbBak/query"), session, "{\"name\":\"" + name + "\"}")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].path").doesNotExist())
                .andReturn().getResponse().getContentAsString();
        // The first row comes back as a map whose id, batchNO and size drive the rest of each
        // test.
        return JsonPath.read(answer, "$.data[0]");
    }

    private File file(Map<String, Object> bak) {
        // The dump lives in the db folder under the active attachment folder and is named by
        // batchNO with a .sql extension.
        return new File(AttachmentHolder.newInstance().getActiveFolder() + "db/" + bak.get("batchNO") + ".sql");
    }

    @Test
    public void backupAndRelease() throws Exception {
        MockHttpSession session = newLogin();
        // 本测试自己的一行数据：备份后更改，还原后恢复
        String code = "DB" + unique();
        SysParamType type = new SysParamType();
        type.setCode(code);
        type.setName("原" + code);
        String typeId = sysParamTypeService.save(type);

        Map<String, Object> bak = backup(session, "备份" + code);
        // batchNO is today's date as yyMMdd plus a two-digit sequence, eight characters in all.
        assertTrue(((String) bak.get("batchNO")).matches(new SimpleDateFormat("yyMMdd").format(new Date()) + "\\d{2}"));
        File file = file(bak);
        // The reported size must equal the dump file's length in bytes.
        assertEquals(file.length(), ((Number) bak.get("size")).longValue());
        String sql = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(sql.contains("原" + code));
        // The dump must leave out the sys_db_bak and base_login_log tables.
        assertFalse(sql.contains("CREATE TABLE `sys_db_bak`"));
        assertFalse(sql.contains("CREATE TABLE `base_login_log`"));

        type.setName("改" + code);
        sysParamTypeService.update(type);
        String body = "{\"id\":\"" + bak.get("id") + "\"}";
        // Release loads the dump, so the renamed row comes back with its original name.
        json(post("/base/db/dbBak/release"), session, body).andExpect(jsonPath("$.success").value(true));
        assertEquals("原" + code, sysParamTypeService.findById(typeId).getName());

        // 备份文件已不在：拒绝还原
        assertTrue(file.delete());
        json(post("/base/db/dbBak/release"), session, body)
                .andExpect(jsonPath("$.message").value("该条数据对应的备份文件已经被删除，该条数据已经没有实际意义，请删除！"));
        json(post("/base/db/dbBak/delete"), session, "[\"" + bak.get("id") + "\"]").andExpect(jsonPath("$.success").value(true));
    }

    @Test
    public void updateQueryDownloadDelete() throws Exception {
        MockHttpSession session = newLogin();
        String name = "备份" + unique();
        Map<String, Object> bak = backup(session, name);
        String id = (String) bak.get("id");
        File file = file(bak);

        // 编辑页提交的是get到的数据（无path），path不被清空
        bak.put("name", name + "改");
        json(post("/base/db/dbBak/update"), session, GsonUtils.toJson(bak))
                .andExpect(jsonPath("$.success").value(true));
        json(get("/base/db/dbBak/get").param("id", id), session, null)
                .andExpect(jsonPath("$.data.name").value(name + "改"))
                .andExpect(jsonPath("$.data.path").doesNotExist());
        json(post("/base/db/dbBak/pageQuery"), session, "{\"batchNO\":\"" + bak.get("batchNO") + "\"}")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.data[0].name").value(name + "改"));

        // The download is a zip whose first entry carries the dump file's name and exactly its
        // bytes.
        byte[] zip = json(get("/base/db/dbBak/download").param("id", id), session, null)
                .andReturn().getResponse().getContentAsByteArray();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            assertEquals(file.getName(), entry.getName());
            assertArrayEquals(Files.readAllBytes(file.toPath()), IOUtils.toByteArray(in));
        }

        json(post("/base/db/dbBak/delete"), session, "[\"" + id + "\"]").andExpect(jsonPath("$.success").value(true));
        // Deleting the record removes the dump file too, and release then reports the backup
        // missing.
        assertFalse(file.exists());
        json(post("/base/db/dbBak/release"), session, "{\"id\":\"" + id + "\"}")
                .andExpect(jsonPath("$.message").value("备份不存在，请刷新后重试！"));
    }

    @Test
    public void failedDumpAndReleaseReported() throws Exception {
        MockHttpSession session = newLogin();
        // The body points at a valid backup made before the database name is changed.
        String body = "{\"id\":\"" + backup(session, "备份" + unique()).get("id") + "\"}", database = ConfigCache.get("db.database");
        // A nonexistent database name makes both backup and release fail; finally puts the setting
        // back so other tests keep working.
        ConfigCache.set("db.database", "none" + unique());
        try {
            json(post("/base/db/dbBak/save"), session, "{\"name\":\"失败\",\"description\":\"测试\"}").andExpect(jsonPath("$.message").value("备份失败！"));
            json(post("/base/db/dbBak/release"), session, body).andExpect(jsonPath("$.message").value("还原失败！"));
        } finally {
            ConfigCache.set("db.database", database);
        }
    }

    @Test
    public void pages() throws Exception {
        // Page requests need no login here; each only checks the view and the request attributes
        // the controller sets.
        mvc.perform(get("/base/db/dbBak")).andExpect(forwardedUrl("/WEB-INF/views/base/db/dbBak/dbBak_list.jsp"));
        mvc.perform(get("/base/db/dbBak/add")).andExpect(request().attribute("pageType", "add"));
        mvc.perform(get("/base/db/dbBak/modify").param("id", "1"))
                .andExpect(request().attribute("pageType", "modify")).andExpect(request().attribute("id", "1"));
        mvc.perform(get("/base/db/dbBak/detail").param("id", "1"))
                .andExpect(forwardedUrl("/WEB-INF/views/base/db/dbBak/dbBak_edit.jsp"))
                .andExpect(request().attribute("pageType", "detail"));
        mvc.perform(get("/docs")).andExpect(forwardedUrl("/WEB-INF/views/base/docs/docs.jsp"));
    }
}
