/*
 * Declares converting a field's cell text into a typed value.
 */
package com.calrarix.base.utils.export;

import java.lang.reflect.Field;

public interface ImportConverter {

    Object convert(Field field, String value);

}
