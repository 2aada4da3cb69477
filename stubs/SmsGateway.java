/*
 * Stand-in for the SMS provider, which cannot be had here (see README): a single-file program,
 * `java stubs/SmsGateway.java [port]`, listening on 127.0.0.1 (default port 8025).
 * POST /sms with the form fields mobile and content records the text;
 * GET /sms?mobile=... lists that mobile's texts, one a line, oldest first.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsGateway {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8025;
        Map<String, List<String>> texts = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sms", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = parse("POST".equals(exchange.getRequestMethod()) ? body : exchange.getRequestURI().getRawQuery());
            String mobile = form.getOrDefault("mobile", "");
            String answer;
            synchronized (texts) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    texts.computeIfAbsent(mobile, k -> new ArrayList<>()).add(form.getOrDefault("content", ""));
                    answer = "OK";
                } else {
                    answer = String.join("\n", texts.getOrDefault(mobile, new ArrayList<>()));
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("SMS gateway stand-in on http://127.0.0.1:" + port + "/sms");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
