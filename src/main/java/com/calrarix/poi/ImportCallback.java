/*
 * Receives each spreadsheet row read during import, possibly null.
 */
package com.calrarix.poi;

import org.apache.poi.ss.usermodel.Row;

@FunctionalInterface
public interface ImportCallback<T> {

    void execute(Row row);
}
