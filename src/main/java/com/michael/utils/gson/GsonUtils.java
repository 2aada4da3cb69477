/*
 * Writes results to the servlet response in a common JSON envelope and reads JSON request bodies
 * into objects. printData, printSuccess and printError each build an object with a success flag,
 * plus data or message, and pass it to print. print sets the JSON content type and writes the
 * object. All of these use one shared Gson instance.
 */
package com.michael.utils.gson;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.apache.commons.io.IOUtils;

/**
 * JSON工具：输出统一格式的结果 {"success":true,"data":...} / {"success":false,"message":"..."}
 */
public class GsonUtils {

    /**
     * The same instance serializes and parses, so both directions use the same configuration.
     */
    private static final Gson GSON = GsonFactory.build();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static void printData(HttpServletResponse response, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        // data is turned into a JSON tree first so that it nests under the data key.
        o.add("data", GSON.toJsonTree(data));
        print(response, o);
    }

    public static void printSuccess(HttpServletResponse response) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        print(response, o);
    }

    public static void printError(HttpServletResponse response, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        print(response, o);
    }

    private static void print(HttpServletResponse response, JsonObject o) {
        // Must come before getWriter so that the UTF-8 charset applies to the writer.
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(GSON.toJson(o));
            response.getWriter().flush();
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 将请求体中的JSON转换为对象，请求体为空时返回null
     */
    public static <T> T wrapDataToEntity(HttpServletRequest request, Class<T> clazz) {
        // Consumes the request body stream, so later reads of the same body get nothing.
        try (InputStream in = request.getInputStream()) {
            String json = IOUtils.toString(in, "UTF-8");
            // A blank body yields null; malformed JSON makes Gson throw.
            if (json == null || json.trim().isEmpty()) return null;
            return GSON.fromJson(json, clazz);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
