/*
 * Formats an export value as a four-digit year, two-digit month and two-digit day joined by
 * hyphens; a null value becomes an empty string.
 */
package com.calrarix.base.utils.export;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public class DefaultDateExportConverter implements ExportConverter {

    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public String convert(Field field, Object value) {
        if (value == null){
            return "";
        }
        return simpleDateFormat.format(value);
    }

}
