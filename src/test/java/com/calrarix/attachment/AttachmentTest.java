/*
 * Integration tests for attachment binding and cleanup and for the App, Files, FilesDirectory,
 * Schedule and Logs services, run against the real database and file system. Fixtures follow the
 * upload lifecycle: upload() persists a TEMP Attachment row and, for local paths, writes its temp
 * file. saveWith() then puts the attachment ID into AttachmentThreadLocal just before a service
 * save, so the bind aspect attaches it to the saved record. param() makes sure a system parameter
 * exists and evicts its cached type so name lookups see it.
 */
package com.calrarix.attachment;

import com.calrarix.BaseTest;
import com.calrarix.base.app.bo.AppBo;
import com.calrarix.base.app.domain.App;
import com.calrarix.base.app.service.AppService;
import com.calrarix.base.app.vo.AppVo;
import com.calrarix.base.attachment.AttachmentProvider;
import com.calrarix.base.attachment.aop.AttachmentBindAop;
import com.calrarix.base.attachment.core.AttachmentThreadLocal;
import com.calrarix.base.attachment.core.LocalDefaultAttachmentPolicy;
import com.calrarix.base.attachment.domain.Attachment;
import com.calrarix.base.attachment.schedule.AttachmentSchedule;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.calrarix.base.files.domain.Files;
import com.calrarix.base.files.domain.FilesDirectory;
import com.calrarix.base.files.service.FilesDirectoryService;
import com.calrarix.base.files.service.FilesService;
import com.calrarix.base.files.service.impl.FilesServiceImpl;
import com.calrarix.base.log.domain.Logs;
import com.calrarix.base.log.service.LogsService;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.service.ParameterContainer;
import com.calrarix.base.parameter.service.SysParamItemService;
import com.calrarix.base.parameter.service.SysParamTypeService;
import com.calrarix.base.schedule.bo.ScheduleBo;
import com.calrarix.base.schedule.domain.Schedule;
import com.calrarix.base.schedule.service.ScheduleService;
import com.calrarix.base.schedule.vo.ScheduleVo;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.utils.date.DateUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

/**
 * 附件的绑定、删除、清理；app版本及下载；文件、日程、操作日志的服务
 */
public class AttachmentTest extends BaseTest {

    @Resource
    private AppService appService;
    @Resource
    private FilesService filesService;
    @Resource
    private FilesDirectoryService filesDirectoryService;
    @Resource
    private ScheduleService scheduleService;
    @Resource
    private LogsService logsService;
    @Resource
    private SysParamTypeService sysParamTypeService;
    @Resource
    private SysParamItemService sysParamItemService;
    @Resource
    private AttachmentBindAop attachmentBindAop;
    @Resource
    private AttachmentSchedule attachmentSchedule;

    /**
     * Supplies the active folder and temp-file locations that both the fixtures and the file
     * assertions use.
     */
    private final AttachmentHolder holder = AttachmentHolder.newInstance();

    /** 上传后的状态：临时附件数据，本地附件另有临时文件 */
    private Attachment upload(String text, Date created, String path) throws Exception {
        Attachment a = new Attachment();
        a.setFileName("安装包 " + text + ".apk");
        a.setContentType("application/vnd.android.package-archive");
        a.setStatus("TEMP");
        // A null path means a local upload stored under the active folder with a random name. A
        // non-null path is kept as given, such as a URL for a remote package or a location that
        // cannot be created.
        a.setPath(path == null ? holder.getActiveFolder() + unique() + ".apk" : path);
        a.setCreatedDatetime(created);
        // Committed before returning, so later service calls and AttachmentProvider lookups can
        // find the row.
        try (Session session = HibernateUtils.openSession()) {
            session.beginTransaction();
            session.save(a);
            session.getTransaction().commit();
        }
        // Only local uploads get a temp file. Its content is the text argument, which
        // lastVersionAndDownload later reads back as the download body.
        if (path == null) {
            FileUtils.writeStringToFile(holder.getTempFile(a.getId()), text, "UTF-8");
        }
        return a;
    }

    private App app(String type, String attachmentId) {
        App app = new App();
        app.setName("老师app");
        app.setCode("1.0");
        app.setType(type);
        app.setVersionType("TEACHER");
        app.setDescription("测试");
        app.setAttachmentId(attachmentId);
        return app;
    }

    private String saveWith(Attachment a, App app) {
        // The ID goes into the thread local right before the save, so the bind aspect picks it up
        // for the business ID that the save returns.
        AttachmentThreadLocal.set(new String[]{a.getId()});
        return appService.save(app);
    }

    /** 系统参数（没有则新增），返回名称 */
    private String param(String type, String value) {
        // The type and the item are each created only when missing, so repeated runs against the
        // same test database reuse them.
        if (sysParamTypeService.getName(type) == null) {
            SysParamType t = new SysParamType();
            t.setCode(type);
            t.setName(type);
            sysParamTypeService.save(t);
        }
        if (!sysParamItemService.hasValue(type, value)) {
            SysParamItem item = new SysParamItem();
            item.setType(type);
            item.setName("名称" + value);
            item.setValue(value);
            sysParamItemService.save(item);
        }
        // Evicts the cached type so the new item is visible. For a newly created item, findName
        // returns "名称" + value.
        ParameterContainer.getInstance().removeType(type);
        return sysParamItemService.findName(type, value);
    }

    @Test
    public void saveAndUpdateBindTempAttachments() throws Exception {
        // Two local uploads: a is bound by the save, b by the later update of the same app.
        Attachment a = upload("a", null, null), b = upload("b", null, null);
        // Set before saving; the assertions below expect attachment a to record "APP" as its
        // business type.
        AttachmentThreadLocal.setBusinessType("APP");
        App app = app(unique(), a.getId());
        String id = saveWith(a, app);
        Attachment vo = AttachmentProvider.getInfo(a.getId());
        assertEquals("ACTIVE", vo.getStatus());
        assertEquals(id, vo.getBusinessId());
        assertEquals("APP", vo.getBusinessType());
        // Together with the next line, this shows that binding moves the content from the temp
        // file to the attachment's recorded path.
        assertFalse(holder.getTempFile(a.getId()).exists());
        assertTrue(new File(a.getPath()).exists());
        // update无返回值：业务ID取自AttachmentSymbol参数
        AttachmentThreadLocal.set(new String[]{b.getId()});
        appService.update(app);
        assertEquals(id, AttachmentProvider.getInfo(b.getId()).getBusinessId());
        assertTrue(new File(b.getPath()).exists());

        // 嵌套的service调用只在最外层绑定一次
        Attachment n = upload("n", null, null);
        String outerId = unique();
        // An anonymous FilesServiceImpl whose save calls appService.save inside it. Proxied with
        // the bind aspect, it models a service call nested in another.
        AspectJProxyFactory factory = new AspectJProxyFactory(new FilesServiceImpl() {
            @Override
            public String save(Files files) {
                appService.save(app(unique(), null));
                return outerId;
            }
        });
        factory.addAspect(attachmentBindAop);
        AttachmentThreadLocal.set(new String[]{n.getId()});
        ((FilesService) factory.getProxy()).save(null);
        assertEquals(outerId, AttachmentProvider.getInfo(n.getId()).getBusinessId());
    }

    /**
     * Deleting a Files record is expected to remove its bound attachment row and moved file; the
     * scheduled clear then removes only stale temp uploads.
     */
    @Test
    public void deleteByIdsAndClearTempRemoveAttachments() throws Exception {
        Attachment a = upload("f", null, null);
        Files files = new Files();
        files.setName("文件");
        files.setDirectoryId(unique());
        files.setDirectoryName("目录");
        AttachmentThreadLocal.set(new String[]{a.getId()});
        String filesId = filesService.save(files);
        filesService.deleteByIds(new String[]{filesId});
        assertNull(filesService.findById(filesId));
        assertNull(AttachmentProvider.getInfo(a.getId()));
        assertFalse(new File(a.getPath()).exists());

        // 定时清理：超过一天的临时附件
        Attachment old = upload("old", new Date(System.currentTimeMillis() - 25 * 3600 * 1000L), null);
        Attachment fresh = upload("new", null, null);
        attachmentSchedule.executeClear();
        assertNull(AttachmentProvider.getInfo(old.getId()));
        assertFalse(holder.getTempFile(old.getId()).exists());
        assertTrue(holder.getTempFile(fresh.getId()).exists());
    }

    @Test
    public void failedMoveFailsBindAndClearDropsPolicy() throws Exception {
        // createTempFile makes a regular file, so a target path beneath it cannot be created and
        // the move during binding fails.
        Attachment a = upload("m", null, File.createTempFile("move", ".apk").getPath() + "/m.apk");
        // Written here because upload writes a temp file only when path is null.
        FileUtils.writeStringToFile(holder.getTempFile(a.getId()), "m", "UTF-8");
        try {
            saveWith(a, app(unique(), a.getId()));
            fail();
        } catch (IllegalStateException e) {
            // Clears the thread-local state left by the failed bind so that later saves start
            // empty.
            AttachmentThreadLocal.clear();
        }
        // A failed move leaves the attachment unbound, still in TEMP.
        assertEquals("TEMP", AttachmentProvider.getInfo(a.getId()).getStatus());
        // A no-op lambda policy is bound, and clear is expected to restore
        // LocalDefaultAttachmentPolicy as the active policy.
        AttachmentThreadLocal.bindPolicy((bid, type, ids) -> { });
        AttachmentThreadLocal.clear();
        assertTrue(AttachmentThreadLocal.getPolicy() instanceof LocalDefaultAttachmentPolicy);
    }

    private ResultActions perform(String url, String type) throws Exception {
        // Every lookup here filters on a type and on the TEACHER version type that app() sets.
        return mvc.perform(get(url).param("type", type).param("versionType", "TEACHER"));
    }

    @Test
    public void lastVersionAndDownload() throws Exception {
        String type = unique();
        // A remote attachment whose path is a URL; download is expected to redirect to it instead
        // of streaming a file.
        Attachment remote = upload("r", null, "http://127.0.0.1/app.apk");
        saveWith(remote, app(type, remote.getId()));
        perform("/login/app/download", type).andExpect(redirectedUrl("http://127.0.0.1/app.apk"));
        Attachment b = upload("v2", null, null);
        // A second app of the same type becomes the last version, so download streams the local
        // file content "v2", naming the file with its URL-encoded name as an attachment.
        String id = saveWith(b, app(type, b.getId()));
        perform("/login/app/last", type).andExpect(jsonPath("$.data.id").value(id));
        perform("/login/app/download", type)
                .andExpect(content().contentTypeCompatibleWith("application/vnd.android.package-archive"))
                .andExpect(header().string("Content-disposition", "attachment;filename=" + URLEncoder.encode(b.getFileName(), "UTF-8")))
                .andExpect(content().string("v2"));
        // An unknown type answers success with no data rather than an error.
        perform("/login/app/last", unique()).andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.data").doesNotExist());

        // The newest app has no attachment, then one whose attachment ID "404" does not exist;
        // each makes download fail with its own message.
        appService.save(app(type, null));
        perform("/login/app/download", type).andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("配置错误！未上传最新版的安装包，请与管理员联系！"));
        appService.save(app(type, "404"));
        perform("/login/app/download", type).andExpect(jsonPath("$.message").value("ID为[404]的附件不存在或者已经被删除!"));
    }

    @Test
    public void appServiceNamesVersionsAndLogsKeepOriginal() {
        String type = unique(), versionType = unique();
        // The returned names are what findById and query are expected to fill into typeName and
        // versionTypeName.
        String typeName = param("APP_TYPE", type), versionTypeName = param("APP_VERSION_TYPE", versionType);
        App app = app(type, null);
        app.setVersionType(versionType);
        String id = appService.save(app);
        // save is expected to fill in publishDate on the passed object.
        assertNotNull(app.getPublishDate());
        // A log row is written before the update; the final check expects its new data unchanged
        // and the pre-update code 1.0 recorded as origin data.
        logsService.save("UPDATE", App.class, id, "{\"code\":\"1.1\"}");
        app.setCode("1.1");
        appService.update(app);
        AppVo vo = appService.findById(id);
        assertEquals("1.1", vo.getCode());
        assertEquals(typeName, vo.getTypeName());
        assertEquals(versionTypeName, vo.getVersionTypeName());
        AppBo bo = new AppBo();
        bo.setType(type);
        // The type is random, so exactly one app matches.
        assertEquals(Long.valueOf(1), appService.pageQuery(bo).getTotal());
        assertEquals(vo.getTypeName(), appService.query(bo).get(0).getTypeName());
        assertEquals(id, appService.lastVersion(type, versionType).getId());
        appService.deleteByIds(new String[]{id});
        assertNull(appService.findById(id));

        try (Session session = HibernateUtils.openSession()) {
            // uniqueResult throws if more than one row matches, so neither update nor delete may
            // add another Logs row for this ID.
            Logs logs = (Logs) session.createCriteria(Logs.class).add(Restrictions.eq("bid", id)).uniqueResult();
            assertEquals("{\"code\":\"1.1\"}", logs.getNewData());
            assertTrue(logs.getOriginData().contains("\"code\":\"1.0\""));
        }
    }

    @Test
    public void filesDirectoryCodeUniqueAndScheduleByMonth() {
        FilesDirectory dir = new FilesDirectory();
        dir.setName("目录");
        dir.setCode(unique());
        String dirId = filesDirectoryService.save(dir);
        // Updating with its own code must pass, so the uniqueness check leaves out the record
        // itself.
        filesDirectoryService.update(dir); // 编号不与自己比较
        FilesDirectory same = new FilesDirectory();
        same.setName("目录2");
        same.setCode(dir.getCode());
        try {
            // A second directory with the same code is rejected with IllegalArgumentException.
            filesDirectoryService.save(same);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("操作失败!目录编号[" + dir.getCode() + "]已经存在!", e.getMessage());
        }

        String typeName = param("SCHEDULE_TYPE", "SCHEDULE");
        String empId = unique();
        // Two schedules for one random employee, late on 31 March and on 1 April. A query with a
        // mid-March date must count only the first, so filtering goes by the month of occurTime.
        String id = scheduleService.save(schedule(empId, "2030-03-31 23:00:00"));
        scheduleService.save(schedule(empId, "2030-04-01"));
        ScheduleBo scheduleBo = new ScheduleBo();
        scheduleBo.setEmpId(empId);
        scheduleBo.setOccurTime(DateUtils.parse("2030-03-15"));
        assertEquals(Long.valueOf(1), scheduleService.pageQuery(scheduleBo).getTotal());
        ScheduleVo vo = scheduleService.query(scheduleBo).get(0);
        assertEquals(id, vo.getId());
        assertEquals("SCHEDULE", vo.getType());
        assertEquals(typeName, vo.getTypeName());
    }

    private Schedule schedule(String empId, String date) {
        Schedule s = new Schedule();
        s.setEmpId(empId);
        s.setName("日程");
        s.setOccurTime(DateUtils.parse(date));
        s.setWeek(1);
        return s;
    }
}
