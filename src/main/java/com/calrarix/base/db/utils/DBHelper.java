package com.calrarix.base.db.utils;

import com.michael.utils.string.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class DBHelper {
    public static void main(String[] args) throws IOException {
        String username = "root";
        String password = "root";
        String database = "p_dyoa";
        File file = new File("/Users/user/Downloads/dyoa.sql");
        if (!file.exists()) {
            file.createNewFile();
        }
        dump(username, password, database, new FileOutputStream(file));
    }

    public static boolean dump(String username, String password, String database,
                               OutputStream outputStream) {
        return dump(username, password, database, outputStream, null);
    }

    public static boolean dump(String username, String password, String database,
                               OutputStream outputStream, String... excludeTables) {
        Process process = null;
        try {
            StringBuilder builder = new StringBuilder("");
            if (excludeTables != null && excludeTables.length > 0) {
                for (String tableName : excludeTables) {
                    builder.append(" --ignore-table=").append(database).append(".").append(tableName);
                }
            }
            process = Runtime.getRuntime().exec(String.format("mysqldump -u%s -p%s %s %s",
                    username, password, database, builder.toString()));
            InputStream inputStream = process.getInputStream();
            IOUtils.copy(new InputStreamReader(inputStream, "utf-8"), outputStream, "utf-8");
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            process.waitFor();
            process.destroy();
            return true;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean release(String username, String password, String database, InputStream inputStream) {
        Logger logger = Logger.getLogger(DBHelper.class);
        Process process = null;
        OutputStream outputStream = null;
        OutputStreamWriter writer = null;
        InputStream errorStream = null;
        Set<Process> set = new HashSet<>();
        try {
            process = Runtime.getRuntime().exec(String.format("mysql -u%s -p%s %s\r\n", username, password, database));
            set.add(process);
            outputStream = process.getOutputStream();
            errorStream = process.getErrorStream();
            writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            List<String> dataLines = IOUtils.readLines(inputStream, StandardCharsets.UTF_8);
            for (String data : dataLines) {
                // 跳过 SQL 注释行
                if (data.startsWith("--")) continue;
                writer.write(data);
            }
            writer.write("\r\n");
            writer.flush();
            IOUtils.closeQuietly(writer);
            IOUtils.closeQuietly(outputStream);
            String errorInfo = IOUtils.toString(errorStream);
            if (StringUtils.isNotEmpty(errorInfo)) {
                logger.error(errorInfo);
            }
            process.waitFor(1, TimeUnit.MINUTES);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
            if (process != null) {
                process.destroy();
            }
        }
        set.remove(process);
        return true;
    }

}
