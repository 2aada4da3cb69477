/*
 * Fills an xlsx template from a JSON object and writes the result. Every row of every sheet goes
 * through fillRow from the bottom up. That way, when a row expands into several, the rows it
 * pushes down are already filled, and the rows still to visit keep their indexes. The output
 * stream is written to but not closed here.
 */
package com.michael.poi.exp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 根据xlsx模板导出数据：
 * 单元格为${c.field}的行按数组c的元素逐行重复；其他${key}单元格取顶层属性
 */
public class ExportEngine {

    /**
     * The whole trimmed cell text must match. ${c.name} gives group 1 c and group 2 name, while
     * ${title} gives only group 1.
     */
    private static final Pattern EXPRESSION = Pattern.compile("^\\$\\{([^.}]+)(?:\\.([^}]+))?}$");

    public void export(OutputStream out, InputStream template, JsonObject data) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook(template)) {
            for (int s = 0; s < workbook.getNumberOfSheets(); s++) {
                Sheet sheet = workbook.getSheetAt(s);
                for (int r = sheet.getLastRowNum(); r >= 0; r--) {
                    Row row = sheet.getRow(r);
                    if (row != null) fillRow(sheet, row, data);
                }
            }
            workbook.write(out);
        }
    }

    private void fillRow(Sheet sheet, Row row, JsonObject data) {
        String arrayName = null;
        for (Cell cell : row) {
            Matcher m = match(cell);
            if (m == null) continue;
            if (m.group(2) != null) arrayName = m.group(1);
            else cell.setCellValue(text(data.get(m.group(1))));
        }
        if (arrayName == null) return;
        JsonElement element = data.get(arrayName);
        JsonArray items = element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        int index = row.getRowNum();
        // Example: template row 5, last row 9, three items. Rows 6 to 9 move to 8 to 11, rows 6
        // and 7 are created, and row 5 takes item 0.
        if (items.size() > 1 && index < sheet.getLastRowNum()) {
            sheet.shiftRows(index + 1, sheet.getLastRowNum(), items.size() - 1);
        }
        // Filling from the last item backwards leaves the template row untouched until the end, so
        // its expressions can still be read while copying. Each array element must be a JSON
        // object.
        for (int i = items.size() - 1; i >= 0; i--) {
            Row target = i == 0 ? row : sheet.createRow(index + i);
            JsonObject item = items.get(i).getAsJsonObject();
            for (Cell cell : row) {
                Cell targetCell = i == 0 ? cell : target.createCell(cell.getColumnIndex());
                targetCell.setCellStyle(cell.getCellStyle());
                Matcher m = match(cell);
                if (m != null && m.group(2) != null) targetCell.setCellValue(text(item.get(m.group(2))));
                else if (i > 0 && cell.getCellType() == CellType.STRING) targetCell.setCellValue(cell.getStringCellValue());
            }
        }
        // With no items the template row is removed, and the rows below keep their positions.
        if (items.size() == 0) sheet.removeRow(row);
    }

    private Matcher match(Cell cell) {
        if (cell.getCellType() != CellType.STRING) return null;
        Matcher m = EXPRESSION.matcher(cell.getStringCellValue().trim());
        return m.matches() ? m : null;
    }

    private String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
