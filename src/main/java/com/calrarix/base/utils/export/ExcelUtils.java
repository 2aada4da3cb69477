/*
 * Exports every row of a Hibernate entity table to an xlsx workbook, and imports rows back from
 * uploaded xlsx attachments. Export picks the fields carrying @Column, optionally narrowed by an
 * ExportFieldFilter. It writes one header cell per field, then one row per entity, passing each
 * value through the ExportConverter registered for the field's declared type. Import reads the
 * first sheet, matches header cells to field names, builds one entity per data row and saves it,
 * with all attachments in one transaction. Headers written from ApiField values only match on
 * import when they equal a field name.
 */
package com.calrarix.base.utils.export;

import com.calrarix.base.attachment.domain.Attachment;
import com.calrarix.base.attachment.utils.AttachmentHolder;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.docs.annotations.ApiField;
import com.michael.utils.date.DateUtils;
import com.michael.utils.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.util.Assert;
import org.springframework.util.ReflectionUtils;

public class ExcelUtils {

    public static void export(Class<?> clazz, OutputStream outputStream) {
        Map<Class<?>, ExportConverter> converterMap = new HashMap<>();
        converterMap.put(Date.class, new DefaultDateExportConverter());
        converterMap.put(Double.class, new DefaultDoubleExportConverter());
        converterMap.put(Float.class, new DefaultDoubleExportConverter());
        export(clazz, outputStream, false, null, converterMap);
    }

    /**
     * 将实体表的全部数据导出为Excel
     */
    public static void export(Class<?> clazz,
                              OutputStream outputStream,
                              boolean showName,
                              ExportFieldFilter exportFieldFilter,
                              Map<Class<?>, ExportConverter> converterMap) {
        // Both the session and the workbook close when the block ends, after the workbook has been
        // written to the stream.
        try(Session session = HibernateUtils.openSession(); XSSFWorkbook wb = new XSSFWorkbook()){
            // Loads every entity of the class into memory at once, with no ordering requested.
            List<Object> objects = session.createCriteria(clazz).list();
            Sheet sheet = wb.createSheet("数据");
            // The sheet is new, so this header row gets index 0; each data row then takes the
            // physical row count as its index, appending after it.
            Row internalRow = sheet.createRow(sheet.getPhysicalNumberOfRows());
            //保存需要导出的列，顺序是导出的顺序
            List<Field> exportField = new ArrayList<>();
            //表头
            ReflectionUtils.doWithFields(clazz, field -> {
                // Fields lacking @Column, for instance an id mapped only with @Id, produce no
                // column.
                if (field.getAnnotation(Column.class) == null) {
                    return;
                }
                //用户自定义字段是否导出
                if (exportFieldFilter != null && !exportFieldFilter.filter(field)) {
                    return;
                }
                String name = field.getName();
                if (showName) {
                    //如果有注解，则以注解值导出，否则以字段导出
                    ApiField apiField = field.getAnnotation(ApiField.class);
                    if (apiField != null){
                        name = apiField.value();
                    }
                }
                // getLastCellNum returns -1 on a row with no cells and otherwise one past the last
                // cell index, so it is always the next free column: 0, then 1, 2 and so on.
                int lastCellNum = internalRow.getLastCellNum();
                Cell cell = internalRow.createCell(lastCellNum == -1 ? 0 : lastCellNum);
                cell.setCellValue(name);
                // Adding the field only after its header cell keeps exportField aligned with the
                // header columns, which the data loop relies on.
                exportField.add(field);
            });
            //数据
            objects.forEach(obj -> {
                Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
                exportField.forEach(field -> {
                    int lastCellNum = row.getLastCellNum();
                    field.setAccessible(true);
                    Cell cell = row.createCell(lastCellNum == -1 ? 0 : lastCellNum);
                    try {
                        Object value = field.get(obj);
                        if (value != null && converterMap != null) {
                            // The lookup uses the declared type exactly, so a primitive double
                            // field or a Date subclass gets no converter and is written with
                            // toString.
                            ExportConverter exportConverter = converterMap.get(field.getType());
                            if (exportConverter != null) {
                                value = exportConverter.convert(field, value);
                            }
                        }
                        // Every cell is written as text, which lets import read it back with
                        // getStringCellValue; a null value gives an empty string.
                        cell.setCellValue(value == null ? "" : value.toString());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                });
            });
            // The header row's cell count equals the number of exported columns, so each one is
            // auto-sized.
            for(int i=0;i<internalRow.getLastCellNum();i++){
                sheet.autoSizeColumn(i);
            }
            wb.write(outputStream);
        } catch (IOException e) {
            // Write and close failures surface unchecked, with the cause attached.
            throw new IllegalStateException("导出失败！" + e.getMessage(), e);
        }
    }

    /**
     * Unknown attachment ids are skipped; every save joins one transaction that is committed only
     * after all files are processed, so an exception escaping the loop leaves nothing committed.
     */
    public static void importData(Class<?> clazz, String[] attachmentIds) {
        try(Session session = HibernateUtils.openSession()){
            Transaction transaction = session.beginTransaction();
            for (String attachmentId : attachmentIds) {
                Attachment attachment = session.get(Attachment.class, attachmentId);
                if (attachment == null){
                    continue;
                }
                File file = null;
                //如果是文件已激活，则采用源文件，否则提取临时文件
                if (attachment.getStatus().equals("ACTIVE")) {
                    String path = attachment.getPath();
                    file = new File(path);
                } else {
                    file = AttachmentHolder.newInstance().getTempFile(attachmentId);
                }
                // A missing file stops the whole import, with its absolute path in the message.
                Assert.isTrue(file.exists(), "导入失败！文件不存在：" + file.getAbsolutePath());

                //开始解析
                Workbook wb;
                // The whole workbook is loaded before the stream closes, so the file handle is
                // released before parsing.
                try (InputStream is = new FileInputStream(file)) {
                    wb = new XSSFWorkbook(is);
                }

                //表头
                List<Field> headList = new ArrayList<>();
                Sheet sheet = wb.getSheetAt(0);
                Row row = sheet.getRow(0);
                // Header text is taken as a field name, and headList is indexed by column with
                // null for gaps and unknown names; for example, headers in columns 0 and 2 give
                // [field0, null, field2].
                row.forEach(cell -> {
                    Field field = ReflectionUtils.findField(clazz, cell.getStringCellValue());
                    while (headList.size() < cell.getColumnIndex()) headList.add(null);
                    headList.add(field);
                });
                //数据
                for(int rowIndex=1; rowIndex<=sheet.getLastRowNum(); rowIndex++){
                    Row tempRow = sheet.getRow(rowIndex);
                    if (tempRow == null){
                        continue;
                    }
                    // newInstance needs an accessible no-argument constructor; its failures
                    // surface through the wrapping exception at the end.
                    Object bean = clazz.newInstance();
                    boolean blank = true;
                    // getLastCellNum is one past the last cell, so the loop stops before it; gaps
                    // inside the range return null cells.
                    for(int cellIndex=tempRow.getFirstCellNum(); cellIndex<tempRow.getLastCellNum(); cellIndex++){
                        Cell cell = tempRow.getCell(cellIndex);
                        if (cell == null){
                            continue;
                        }
                        int columnIndex = cell.getColumnIndex();
                        Field field = columnIndex < headList.size() ? headList.get(columnIndex) : null;
                        if (field == null){
                            continue;
                        }
                        field.setAccessible(true);
                        Class<?> fieldType = field.getType();
                        // Cells must hold text, as export writes them; getStringCellValue throws
                        // on a numeric cell.
                        String value = cell.getStringCellValue();
                        if (StringUtils.isEmpty(value)){
                            continue;
                        }
                        //设置属性值
                        Object fieldValue = null;
                        // Only these boxed types are converted; a primitive field such as int
                        // leaves fieldValue null, so the cell is ignored. Boolean yields true only
                        // for "true" in any case. Unparseable text such as "abc" for an Integer
                        // throws NumberFormatException and aborts the import.
                        if (String.class.equals(fieldType)){
                            fieldValue = value;
                        } else if (Double.class.equals(fieldType)){
                            fieldValue = Double.parseDouble(value);
                        } else if (Float.class.equals(fieldType)){
                            fieldValue = Float.parseFloat(value);
                        } else if (Integer.class.equals(fieldType)){
                            fieldValue = Integer.parseInt(value);
                        } else if (Boolean.class.equals(fieldType)){
                            fieldValue = Boolean.parseBoolean(value);
                        } else if (Long.class.equals(fieldType)){
                            fieldValue = Long.parseLong(value);
                        } else if (Short.class.equals(fieldType)){
                            fieldValue = Short.parseShort(value);
                        } else if (Date.class.equals(fieldType)){
                            fieldValue = DateUtils.parse(value);
                        }
                        // blank stays true unless at least one field was set, so rows with only
                        // empty or unmapped cells are not saved.
                        if (fieldValue != null) {
                            blank = false;
                            try {
                                field.set(bean, fieldValue);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!blank){
                        session.save(bean);
                    }
                }
                wb.close();
            }
            transaction.commit();
        } catch (IOException | IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("导入失败！" + e.getMessage(), e);
        }
    }

}
