/*
 * Runs the MySQL command-line clients as child processes, to export a database into a stream and
 * to load a SQL script back into it. dump builds a mysqldump argument list, adds one
 * --ignore-table option per excluded table, copies the child's standard output into the caller's
 * stream and reports success from the exit code. release sends a script's lines to the mysql
 * client's standard input, logs whatever it prints on standard error, and succeeds only on exit
 * code 0 within one minute. Both close the stream passed in and destroy the child process before
 * returning.
 */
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class DBHelper {
    /**
     * Exports one fixed local database into a fixed file, creating the file if it is absent; dump
     * closes the FileOutputStream.
     */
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
        // Passing null as the varargs array means no table is excluded; the null check in the next
        // overload covers it.
        return dump(username, password, database, outputStream, null);
    }

    public static boolean dump(String username, String password, String database,
                               OutputStream outputStream, String... excludeTables) {
        Process process = null;
        try {
            // The arguments go to exec as an array, so no shell splits them; -u and -p take their
            // values joined with no space.
            List<String> command = new ArrayList<>(Arrays.asList("mysqldump", "-u" + username, "-p" + password, database));
            if (excludeTables != null && excludeTables.length > 0) {
                for (String tableName : excludeTables) {
                    // Each name is qualified with the database, e.g. database "shop" and table
                    // "log" give --ignore-table=shop.log.
                    command.add("--ignore-table=" + database + "." + tableName);
                }
            }
            process = Runtime.getRuntime().exec(command.toArray(new String[0]));
            InputStream inputStream = process.getInputStream();
            // Reads the child's standard output as UTF-8 until the child closes it, and writes it
            // to the caller's stream as UTF-8.
            IOUtils.copy(new InputStreamReader(inputStream, "utf-8"), outputStream, "utf-8");
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // Waiting only after the output is fully drained keeps the child from blocking on a
            // full pipe buffer.
            int exitCode = process.waitFor();
            process.destroy();
            return exitCode == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path; closeQuietly ignores errors, including on the stream already
            // closed above.
            IOUtils.closeQuietly(outputStream);
            if (process != null) process.destroy();
        }
        // Reached only after an exception, which has been printed.
        return false;
    }

    public static boolean release(String username, String password, String database, InputStream inputStream) {
        Logger logger = Logger.getLogger(DBHelper.class);
        Process process = null;
        OutputStream outputStream = null;
        OutputStreamWriter writer = null;
        InputStream errorStream = null;
        boolean success = false;
        try {
            process = Runtime.getRuntime().exec(new String[]{"mysql", "-u" + username, "-p" + password, database});
            outputStream = process.getOutputStream();
            errorStream = process.getErrorStream();
            writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            // The whole script is read into memory before anything is sent to the client.
            List<String> dataLines = IOUtils.readLines(inputStream, StandardCharsets.UTF_8);
            // Only lines whose first two characters are "--" are skipped; an indented comment line
            // is still sent.
            for (String data : dataLines) {
                // 跳过 SQL 注释行
                if (data.startsWith("--")) continue;
                // Line breaks are not written, so the client receives every kept line joined into
                // one, ended by the CRLF below.
                writer.write(data);
            }
            writer.write("\r\n");
            writer.flush();
            // Closing standard input ends the script, so the client can finish and close its error
            // stream.
            IOUtils.closeQuietly(writer);
            IOUtils.closeQuietly(outputStream);
            // Reading the error stream to its end blocks until the client closes it.
            String errorInfo = IOUtils.toString(errorStream);
            if (StringUtils.isNotEmpty(errorInfo)) {
                logger.error(errorInfo);
            }
            // The timed waitFor returns false if the client still runs after one minute; && then
            // skips exitValue, which would throw on a live process.
            success = process.waitFor(1, TimeUnit.MINUTES) && process.exitValue() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
            if (process != null) {
                // Also kills a client still running after the timeout.
                process.destroy();
            }
        }
        return success;
    }

}
