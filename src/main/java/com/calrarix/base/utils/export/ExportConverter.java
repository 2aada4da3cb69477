/*
 * Maps a field's raw value to what its export cell shows.
 */
package com.calrarix.base.utils.export;

import java.lang.reflect.Field;

public interface ExportConverter {

    Object convert(Field field, Object value);

}
