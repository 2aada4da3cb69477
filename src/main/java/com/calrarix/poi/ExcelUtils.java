/*
 * Reads spreadsheets row by row into a callback and writes tabular data as a single-sheet .xlsx
 * workbook. Import picks the POI workbook type from the file extension and walks every sheet and
 * row. Export writes a header row followed by one row per data array, either to a path or to a
 * stream the caller supplies.
 */
package com.calrarix.poi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtils {

    public static void importData(String path, ImportCallback callback) throws IOException {

        if (path == null || "".equals(path)) throw new RuntimeException("导入数据失败！地址不能为空！");
        File file = new File(path);
        if (!file.exists()) throw new RuntimeException("导入数据失败！被导入的文件不存在！");

        Workbook workbook = null;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            // The extension check is case-sensitive, so a name ending in ".XLSX" is rejected.
            if (path.endsWith(".xls"))
                workbook = new HSSFWorkbook(inputStream);
            else if (path.endsWith(".xlsx"))
                workbook = new XSSFWorkbook(inputStream);
            else throw new RuntimeException("导入数据失败！只能解析xls、xlsx类型的文件！");
        }

        for (int index = 0; index < workbook.getNumberOfSheets(); index++) {
            Sheet sheet = workbook.getSheetAt(index);
            if (sheet == null) continue;
            // Row indexes run from 0 to getLastRowNum inclusive, so the header row is passed too,
            // and a gap gives the callback a null row.
            for (int rowIndex = 0; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
                callback.execute(sheet.getRow(rowIndex));
            }
        }
        workbook.close();
    }

    public static void export(String path, String[] headers, List<Object[]> data) {

        if (path == null || "".equals(path.trim()))
            throw new IllegalArgumentException("导出数据失败！导出的文件地址不能为空！");

        File file = new File(path);
        try {
            // An IOException here is printed, not rethrown.
            if (!file.exists()) file.createNewFile();
            try (OutputStream outputStream = new FileOutputStream(file)) {
                export(outputStream, headers, data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream is written but not closed; closing it stays with the caller.
     */
    public static void export(OutputStream outputStream, String[] headers, List<Object[]> data) {

        if (outputStream == null) throw new IllegalArgumentException("导出数据失败！输出流不能为空！");
        if (headers == null || headers.length == 0) throw new IllegalArgumentException("导出数据失败！标题不能为空！");

        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        // 创建标题
        Row header = sheet.createRow(0);
        int cellSize = headers.length;
        for (int i = 0; i < cellSize; i++) {
            Cell cell = header.createCell(i);
            cell.setCellValue(headers[i]);
        }
        // 创建数据行
        int rowSize = (data == null ? 0 : data.size());
        for (int i = 0; i < rowSize; i++) {
            // Data rows start at index 1 under the header; with 2 headers and 100 arrays, rows 0
            // to 100 are written.
            Row dataRow = sheet.createRow(i + 1);
            Object[] arr = data.get(i);
            int index = 0;
            // The number of cells follows the array length, not the header count, and each value
            // is stored as its toString text, with null stored as an empty string.
            for (Object value : arr) {
                Cell cell = dataRow.createCell(index++);
                cell.setCellValue(value == null ? "" : value.toString());
            }
        }
        try {
            workbook.write(outputStream);
        } catch (IOException e) {
            throw new RuntimeException("导出数据失败！" + e.getMessage(), e);
        }
    }

    /**
     * Demonstrates both directions: prints every cell of an imported workbook, then exports 100
     * random name and age rows.
     */
    public static void main(String[] args) throws IOException {
        importData("/Users/demo/Downloads/CRM设计.xlsx", k -> {
            k.cellIterator().forEachRemaining(cell -> System.out.print(cell.getStringCellValue() + "\t|\t"));
            System.out.println("----------------------------------------------------");
        });
        String[] headers = {"姓名", "年龄"};
        List<Object[]> data = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 100; i++) {
            Object[] arr = new Object[2];
            arr[0] = "姓名" + random.nextInt(1000);
            arr[1] = random.nextInt(100);
            data.add(arr);
        }
        export(new FileOutputStream("/Users/demo/Downloads/a.xlsx"), headers, data);
    }
}
