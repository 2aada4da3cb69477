/*
 * Formats a number for export with at most two decimals and no trailing zeros, so 3.10 becomes 3.1
 * and 2.0 becomes 2; null stays null.
 */
package com.calrarix.base.utils.export;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class DefaultDoubleExportConverter implements ExportConverter {

    private final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    @Override
    public Object convert(Field field, Object value) {
        if(value != null) {
            return decimalFormat.format(value);
        } else {
            return null;
        }
    }

}
