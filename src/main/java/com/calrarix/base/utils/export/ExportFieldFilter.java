/*
 * Decides per field whether export includes it; false drops the column.
 */
package com.calrarix.base.utils.export;

import java.lang.reflect.Field;

@FunctionalInterface
public interface ExportFieldFilter {

    boolean filter(Field field);

}
