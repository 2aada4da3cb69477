/*
 * Tests the POI-based ExcelUtils, which writes a header and rows to a path or stream and reads a
 * workbook row by row through a callback, for both xlsx and xls, along with its argument checks.
 * Files live in a JUnit TemporaryFolder, which is removed after each test.
 */
package com.calrarix.utils;

import com.calrarix.poi.ExcelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.calrarix.utils.UtilsTest.refused;
import static org.junit.Assert.*;

/**
 * 表格的导出与逐行导入（xls、xlsx）
 */
public class PoiExcelUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Joins the text of each row's first two cells with |; both cells must exist and hold text.
     */
    private static List<String> read(String path) throws Exception {
        List<String> rows = new ArrayList<>();
        ExcelUtils.importData(path, row -> rows.add(row.getCell(0).getStringCellValue() + "|" + row.getCell(1).getStringCellValue()));
        return rows;
    }

    /** 本进程打开该文件的次数 */
    private static int opened(String path) throws Exception {
        int n = 0;
        // Each entry of /proc/self/fd links to a file this process has open, so this only works on
        // Linux.
        for (File fd : new File("/proc/self/fd").listFiles()) if (fd.getCanonicalPath().equals(new File(path).getCanonicalPath())) n++;
        return n;
    }

    @Test
    public void exportAndImport() throws Exception {
        String path = folder.getRoot() + "/a.xlsx";
        ExcelUtils.export(path, new String[]{"姓名", "年龄"}, Arrays.asList(new Object[]{"张三", 20}, new Object[]{null, 3}));
        // A null cell is expected back as an empty string and the number 20 as the text 20.
        assertEquals(Arrays.asList("姓名|年龄", "张三|20", "|3"), read(path));

        // The xls file is written with HSSF directly to check reading the older format.
        Workbook wb = new HSSFWorkbook();
        Row row = wb.createSheet().createRow(0);
        row.createCell(0).setCellValue("李四");
        row.createCell(1).setCellValue("30");
        String xls = folder.getRoot() + "/c.xls";
        try (OutputStream out = new FileOutputStream(xls)) {
            wb.write(out);
        }
        assertEquals(Arrays.asList("李四|30"), read(xls));
    }

    @Test
    public void refusedWithMessage() throws Exception {
        File txt = folder.newFile("d.txt");
        refused(() -> read(""), "地址不能为空");
        refused(() -> read(folder.getRoot() + "/none.xlsx"), "被导入的文件不存在");
        refused(() -> read(txt.getPath()), "只能解析xls、xlsx类型的文件");
        // No handle to the refused txt file may stay open.
        assertEquals(0, opened(txt.getPath()));
        refused(() -> ExcelUtils.export(" ", new String[]{"a"}, null), "导出的文件地址不能为空");
        // The cast picks the OutputStream overload for null rather than the path one.
        refused(() -> ExcelUtils.export((OutputStream) null, new String[]{"a"}, null), "输出流不能为空");
        refused(() -> ExcelUtils.export(new FileOutputStream(txt), new String[0], null), "标题不能为空");
    }
}
