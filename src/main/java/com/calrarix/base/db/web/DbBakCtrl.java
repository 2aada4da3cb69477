/*
 * Spring MVC controller under /base/db/dbBak that serves the backup list and edit pages, exposes
 * JSON create, read, update and delete over backup records through DbBakService, and performs the
 * actual backup, restore and zip download of backup files. Database user, password and name are
 * read from ConfigCache on each backup or restore. Failures surface through Spring Assert, which
 * throws IllegalArgumentException with the message given. The stored file path of a record is
 * cleared from the single-record JSON response.
 */
package com.calrarix.base.db.web;

import com.calrarix.base.db.bo.DbBakBo;
import com.calrarix.base.db.domain.DbBak;
import com.calrarix.base.db.service.DbBakService;
import com.calrarix.base.db.utils.DBHelper;
import com.calrarix.base.db.vo.DbBakVo;
import com.calrarix.cache.ConfigCache;
import com.michael.core.pager.PageVo;
import com.michael.core.web.BaseController;
import com.michael.utils.gson.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 数据库备份信息 Controller
 */
@Controller
@RequestMapping("/base/db/dbBak")
public class DbBakCtrl extends BaseController {

    @Resource
    private DbBakService dbBakService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String toList() {
        return "base/db/dbBak/dbBak_list";
    }

    @RequestMapping(value = "/add", method = RequestMethod.GET)
    public String toAdd(HttpServletRequest request) {
        // The add, modify and detail pages share one edit view; pageType tells it which mode to
        // show.
        request.setAttribute("pageType", "add");
        return "base/db/dbBak/dbBak_edit";
    }

    @RequestMapping(value = "/save", method = RequestMethod.POST)
    @ResponseBody
    public void save(HttpServletRequest request, HttpServletResponse response) {
        DbBak dbBak = GsonUtils.wrapDataToEntity(request, DbBak.class);
        // The record is stored before the dump runs and updated afterwards with the file size, so
        // a failed check below leaves it without a size.
        dbBakService.save(dbBak);
        String database = ConfigCache.get("db.database");
        // Throws when the setting is null, empty or only whitespace.
        Assert.hasText(database, "备份失败！未读取到配置db.database");
        File file = new File(dbBak.getPath());
        file.getParentFile().mkdirs();
        OutputStream outputStream = null;
        try {
            if (!file.exists()) file.createNewFile();
            outputStream = new FileOutputStream(file);
        } catch (IOException e) {
            // isTrue(false) always throws, so the dump below never receives a null stream.
            Assert.isTrue(false, "文件创建失败！" + dbBak.getPath());
        }
        // Tables sys_db_bak and base_login_log are left out of the dump.
        boolean flag = DBHelper.dump(
                ConfigCache.get("db.user"),
                ConfigCache.get("db.password"),
                database, outputStream,
                "sys_db_bak",
                "base_login_log"
        );
        // dump has already closed the file stream; false means a non-zero mysqldump exit code or
        // an I/O or interrupt error.
        Assert.isTrue(flag, "备份失败！");
        // Size in bytes, read after the stream is closed, so all written data is counted.
        dbBak.setSize(file.length());
        dbBakService.update(dbBak);
        GsonUtils.printSuccess(response);
    }

    @RequestMapping(value = "/modify", params = "id", method = RequestMethod.GET)
    public String toModify(@RequestParam String id, HttpServletRequest request) {
        request.setAttribute("pageType", "modify");
        request.setAttribute("id", id);
        return "base/db/dbBak/dbBak_edit";
    }

    @RequestMapping(value = "/update", method = RequestMethod.POST)
    @ResponseBody
    public void update(HttpServletRequest request, HttpServletResponse response) {
        DbBak dbBak = GsonUtils.wrapDataToEntity(request, DbBak.class);
        dbBakService.update(dbBak);
        GsonUtils.printSuccess(response);
    }

    @RequestMapping(value = "/detail", params = "id", method = RequestMethod.GET)
    public String toDetail(@RequestParam String id, HttpServletRequest request) {
        request.setAttribute("pageType", "detail");
        request.setAttribute("id", id);
        return "base/db/dbBak/dbBak_edit";
    }

    @ResponseBody
    @RequestMapping(value = "/get", params = "id", method = RequestMethod.GET)
    public void findById(@RequestParam String id, HttpServletResponse response) {
        DbBakVo vo = dbBakService.findById(id);
        // findById may return null, which is sent as is; otherwise the server file path is removed
        // before sending.
        if (vo != null) vo.setPath(null);
        GsonUtils.printData(response, vo);
    }

    @ResponseBody
    @RequestMapping(value = "/pageQuery", method = RequestMethod.POST)
    public void pageQuery(HttpServletRequest request, HttpServletResponse response) {
        DbBakBo bo = GsonUtils.wrapDataToEntity(request, DbBakBo.class);
        PageVo pageVo = dbBakService.pageQuery(bo);
        GsonUtils.printData(response, pageVo);
    }

    @ResponseBody
    @RequestMapping(value = "/query", method = RequestMethod.POST)
    public void query(HttpServletRequest request, HttpServletResponse response) {
        DbBakBo bo = GsonUtils.wrapDataToEntity(request, DbBakBo.class);
        List<DbBakVo> vos = dbBakService.query(bo);
        GsonUtils.printData(response, vos);
    }

    @ResponseBody
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public void deleteByIds(HttpServletRequest request, HttpServletResponse response) {
        // The request body is a JSON array of record ids.
        String[] ids = GsonUtils.wrapDataToEntity(request, String[].class);
        dbBakService.deleteByIds(ids);
        GsonUtils.printSuccess(response);
    }

    @ResponseBody
    @RequestMapping(value = "/release", method = RequestMethod.POST)
    public void release(HttpServletRequest request, HttpServletResponse response) {
        DbBak dbBak = GsonUtils.wrapDataToEntity(request, DbBak.class);
        // Only the id is taken from the request; the file path comes from the stored record.
        DbBakVo vo = dbBakService.findById(dbBak.getId());
        Assert.notNull(vo, "备份不存在，请刷新后重试！");
        String database = ConfigCache.get("db.database");
        Assert.hasText(database, "还原失败！未读取到配置db.database");
        String path = vo.getPath();
        Assert.hasText(path, "错误的数据，该条记录没有对应的备份文件，已经成为垃圾数据，请删除！");
        File file = new File(path);
        Assert.isTrue(file.exists(), "该条数据对应的备份文件已经被删除，该条数据已经没有实际意义，请删除！");
        try {
            // release closes the FileInputStream in its finally block whatever the outcome.
            boolean flag = DBHelper.release(
                    ConfigCache.get("db.user"),
                    ConfigCache.get("db.password"),
                    database,
                    new FileInputStream(file)
            );
            Assert.isTrue(flag, "还原失败！");
        } catch (FileNotFoundException e) {
            // The file can still vanish between the exists check and opening it.
            Assert.isTrue(false, "还原失败！" + e.getMessage());
        }

        GsonUtils.printSuccess(response);
    }

    @RequestMapping(value = "/download", params = "id", method = RequestMethod.GET)
    public void download(String id, HttpServletRequest request, HttpServletResponse response) {
        DbBakVo vo = dbBakService.findById(id);
        Assert.notNull(vo, "备份不存在，请刷新后重试！");
        String path = vo.getPath();
        Assert.hasText(path, "错误的数据，该条记录没有对应的备份文件，已经成为垃圾数据，请删除！");
        File file = new File(path);
        Assert.isTrue(file.exists(), "该条数据对应的备份文件已经被删除，该条数据已经没有实际意义，请删除！");
        try (FileInputStream fis = new FileInputStream(file);
             ZipOutputStream out = new ZipOutputStream(response.getOutputStream())) {
            // URL-encoding keeps non-ASCII characters out of the header, e.g. file x.sql gives the
            // name 备份x.sql.zip percent-encoded as UTF-8.
            String encodeName = URLEncoder.encode("备份" + file.getName() + ".zip", "UTF-8");
            String disposition = "attachment;filename=" + encodeName;
            // Headers are set before putNextEntry writes the first zip bytes to the response.
            response.setHeader("Content-disposition", disposition);
            response.setContentType("application/x-download");
            // 打包文件
            out.putNextEntry(new ZipEntry(file.getName()));
            int len;
            byte[] buffer = new byte[1024];
            // 读入需要下载的文件的内容，打包到zip文件
            while ((len = fis.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.closeEntry();
            fis.close();
            // finish writes the zip's central directory; the try-with-resources close that follows
            // the explicit close has no further effect.
            out.finish();
            out.close();
            response.getOutputStream().flush();
        } catch (Exception e) {
            // Any failure, including while streaming, becomes an Assert exception with the
            // original message.
            Assert.isTrue(false, "文件下载失败!" + e.getMessage());
        }
    }

}
