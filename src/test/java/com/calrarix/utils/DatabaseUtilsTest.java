/*
 * Tests utilities that need the database: ExcelUtils exporting an entity's whole table to xlsx and
 * importing rows from files named by attachment ids, and SQLUtils running SQL with named
 * parameters taken from a map or from a bean through BeanUtils.bean2Map. Rows are saved through
 * SysParamItemService, and attachments directly through a Hibernate session. The workbooks are
 * built and read with Apache POI, either in memory or in temp files.
 */
package com.calrarix.utils;

import com.calrarix.BaseTest;
import com.calrarix.base.attachment.domain.Attachment;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.calrarix.base.parameter.domain.SysParamItem;
import com.calrarix.base.parameter.domain.SysParamType;
import com.calrarix.base.parameter.service.SysParamItemService;
import com.calrarix.base.utils.export.DefaultDoubleExportConverter;
import com.calrarix.base.utils.export.ExcelUtils;
import com.calrarix.base.utils.sql.BeanUtils;
import com.calrarix.base.utils.sql.SQLUtils;
import com.michael.core.hibernate.HibernateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

import static com.calrarix.utils.UtilsTest.refused;
import static org.junit.Assert.*;

/**
 * 需要数据库的工具类：实体表的Excel导出与导入、命名参数的SQL查询
 */
public class DatabaseUtilsTest extends BaseTest {

    @Resource
    private SysParamItemService sysParamItemService;

    @Resource
    private PlatformTransactionManager transactionManager;

    private String save(String type, String name, String value) {
        SysParamItem item = new SysParamItem();
        item.setType(type);
        item.setName(name);
        item.setValue(value);
        return sysParamItemService.save(item);
    }

    /**
     * Takes only the cells the row defines, in order; each must hold text, since
     * getStringCellValue throws on a numeric cell.
     */
    private static List<String> cells(Row row) {
        List<String> values = new ArrayList<>();
        row.forEach(cell -> values.add(cell.getStringCellValue()));
        return values;
    }

    @Test
    public void exportTableWithDefaultConverters() throws Exception {
        String type = "X" + unique();
        save(type, "导出", null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Exports every SysParamItem row, so the test looks for its own row by the type column.
        ExcelUtils.export(SysParamItem.class, out);

        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
        // head gives the column positions from the first row; row stays null if the saved type is
        // not found.
        List<String> head = cells(sheet.getRow(0)), row = null;
        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            List<String> values = cells(sheet.getRow(i));
            if (type.equals(values.get(head.indexOf("type")))) row = values;
        }
        // The value was saved as null and is expected in the export as the name.
        assertEquals("导出", row.get(head.indexOf("value")));
        // Dates are expected as yyyy-MM-dd, compared with today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row.get(head.indexOf("createdDatetime")));
        // The default double converter is expected to keep two decimals: 3.14159 becomes 3.14.
        assertEquals("3.14", new DefaultDoubleExportConverter().convert(null, 3.14159));
    }

    @Test
    public void importTempAndActiveAttachments() throws Exception {
        String type = "X" + unique();
        File activeFile = File.createTempFile("import", ".xlsx");
        // A TEMP attachment has no path and its file comes from AttachmentHolder.getTempFile,
        // while the ACTIVE one points at activeFile.
        String temp = attachment("TEMP", null), active = attachment("ACTIVE", activeFile.getPath());
        File tempFile = AttachmentHolder.newInstance().getTempFile(temp);
        // The temp file's folder may not exist yet.
        tempFile.getParentFile().mkdirs();
        sheet(tempFile, type, "甲", "2");
        sheet(activeFile, type, "乙", "1");
        // The id none matches no attachment; the other two files are still imported, as the checks
        // below show.
        ExcelUtils.importData(SysParamItem.class, new String[]{temp, "none", active});

        // The 乙 row has sequence 1 and comes first; the 甲 row keeps the value v甲 from its sheet.
        List<SysParamItem> items = new ArrayList<>(sysParamItemService.queryValid(type));
        assertEquals("乙", items.get(0).getName());
        assertEquals("v甲", items.get(1).getValue());
        // 不完整的文件：导入失败而非静默返回
        Files.write(activeFile.toPath(), Arrays.copyOf(Files.readAllBytes(activeFile.toPath()), 100));
        refused(() -> ExcelUtils.importData(SysParamItem.class, new String[]{active}), "导入失败！");
    }

    /**
     * Rows are created at their array positions, so the empty array leaves row 1 absent, row 2
     * holds two empty strings and row 3 the data.
     */
    private static void sheet(File file, String type, String name, String sequenceNo) throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet sheet = wb.createSheet();
        // 含不是字段的列、空行、表头以外的值
        String[][] rows = {{"type", "name", "value", "sequenceNo", "deleted", "备注"}, {}, {"", ""},
                {type, name, "v" + name, sequenceNo, "false", "x", "y"}};
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].length == 0) continue;
            Row row = sheet.createRow(i);
            for (int j = 0; j < rows[i].length; j++) row.createCell(j).setCellValue(rows[i][j]);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }
    }

    /**
     * Saves the Attachment in its own committed transaction and returns the generated id.
     */
    private static String attachment(String status, String path) {
        Attachment attachment = new Attachment();
        attachment.setFileName("import.xlsx");
        attachment.setStatus(status);
        attachment.setPath(path);
        try (Session session = HibernateUtils.openSession()) {
            session.beginTransaction();
            String id = (String) session.save(attachment);
            session.getTransaction().commit();
            return id;
        }
    }

    @Test
    public void namedQueries() {
        String type = "Q" + unique();
        String a = save(type, "a", null), b = save(type, "b", null);
        SysParamType bean = new SysParamType();
        bean.setCode(type);
        // bean2Map turns the bean's properties into a map, so :code receives the type code.
        Map<String, Object> params = BeanUtils.bean2Map(bean);
        // The SQLUtils calls run inside a transaction from transactionManager; the callback has no
        // result to give, so it returns null.
        new TransactionTemplate(transactionManager).execute(status -> {
            String sql = "select id, name from sys_param_item where type=:code order by name";
            // Ordering by name puts a first, and map is expected to give that first row.
            assertEquals(a, SQLUtils.map(sql, params).get("id"));
            // A list value fills the in clause, so both ids match.
            assertEquals(2, SQLUtils.listMap("select id from sys_param_item where id in (:ids)",
                    Collections.singletonMap("ids", Arrays.asList(a, b))).size());
            // aliasToBean fills SysParamItem properties from the id and name columns of the same
            // names.
            SysParamItem item = SQLUtils.entity(Transformers.aliasToBean(SysParamItem.class), sql, params);
            assertEquals("a", item.getName());
            List<SysParamItem> items = SQLUtils.listEntity(Transformers.aliasToBean(SysParamItem.class), sql, params);
            assertEquals(b, items.get(1).getId());
            return null;
        });
    }

    @Test
    @Transactional
    public void queriesRefusedWithoutNamedParameter() throws Exception {
        // A ? placeholder is refused even when no parameters are given.
        refused(() -> SQLUtils.listMap("select * from sys_param_type where code=?", null), "请勿在命名查询SQL中使用?占位符");
        // 值为null的属性不放入
        refused(() -> SQLUtils.map("select * from sys_param_type where parentId=:parentId", BeanUtils.bean2Map(new SysParamType())),
                "缺少命名参数：parentId");
        // A null map is treated as having no parameters, so :code is reported missing.
        refused(() -> SQLUtils.map("select * from sys_param_type where code=:code", null), "缺少命名参数：code");
    }
}
