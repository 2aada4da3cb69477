/*
 * Gson adapter for Date: it writes epoch milliseconds and reads back either milliseconds or date
 * text in the DateUtils formats.
 */
package com.michael.utils.gson;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.michael.utils.date.DateUtils;

/**
 * 日期转换：输出毫秒数，读取毫秒数或yyyy-MM-dd[ HH:mm:ss]
 */
public class DateConverter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(date.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        String value = json.getAsString();
        // An empty string yields null.
        if (value.isEmpty()) return null;
        // Text made only of digits, from a JSON number or string, is read as epoch milliseconds.
        // Anything else, including a leading minus sign, goes to DateUtils.parse, which throws on
        // unmatched text.
        if (value.matches("\\d+")) return new Date(Long.parseLong(value));
        return DateUtils.parse(value);
    }
}
