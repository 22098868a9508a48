/*
 * Stand-in for the app's wallpaper web service, which can't be had here. Run it as
 *   java stubs/WallpaperService.java [port] [data folder]
 * (defaults 8321 and stubs/data). POST /api/api.php takes the app's JSON request and answers from
 * the data folder's categories.json; GET /images/NAME serves the file NAME of the data folder.
 * Only the JDK is used, so it carries a small JSON reader and writer of its own.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WallpaperService {

    static final int PAGE_SIZE = 4;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/api.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object answer;
            try {
                answer = answer(data, new Json(body).value(), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/");
            } catch (RuntimeException e) {
                answer = failure("Bad request: " + e.getMessage());
            }
            send(exchange, 200, write(answer).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path file = data.resolve(exchange.getRequestURI().getPath().substring("/images/".length())).normalize();
            if (file.getParent().equals(data.normalize()) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        System.out.println("WallpaperService on http://localhost:" + port + "/api/api.php, data " + data.toAbsolutePath());
    }

    /** The reply to one request, computed from the data folder. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> answer(Path data, Object request, String imageBase) {
        Map<String, Object> fields = (Map<String, Object>) request;
        List<Object> categories;
        try {
            categories = (List<Object>) new Json(new String(Files.readAllBytes(data.resolve("categories.json")), StandardCharsets.UTF_8)).value();
        } catch (IOException e) {
            return failure("No data: " + e.getMessage());
        }
        Object method = fields.get("method");
        if ("getCategories".equals(method)) {
            List<Object> list = new ArrayList<>();
            for (Object item : categories) {
                Map<String, Object> category = new LinkedHashMap<>((Map<String, Object>) item);
                category.remove("posts");
                category.put("categoryImage", imageBase + category.get("categoryImage"));
                list.add(category);
            }
            return success("Categories", list);
        }
        if (!"getPosts".equals(method)) {
            return failure("Unknown method: " + method);
        }
        for (Object item : categories) {
            Map<String, Object> category = (Map<String, Object>) item;
            if (String.valueOf(category.get("categoryId")).equals(String.valueOf(fields.get("categoryId")))) {
                List<Object> posts = (List<Object>) category.get("posts");
                int page = Math.max(1, Integer.parseInt(String.valueOf(fields.get("page"))));
                List<Object> list = new ArrayList<>();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
                    Map<String, Object> post = new LinkedHashMap<>((Map<String, Object>) posts.get(i));
                    post.put("contentImage", imageBase + post.get("contentImage"));
                    list.add(post);
                }
                Map<String, Object> reply = success("Posts", list);
                reply.put("total_records", posts.size());
                reply.put("current_page", page);
                reply.put("total_pages", (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                return reply;
            }
        }
        return failure("Unknown category: " + fields.get("categoryId"));
    }

    static Map<String, Object> success(String message, List<Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", true);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> failure(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", false);
        reply.put("message", message);
        return reply;
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    static String write(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(write(entry.getKey())).append(':').append(write(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<Object>) value) {
                out.append(out.length() > 1 ? "," : "").append(write(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof String) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return out.append('"').toString();
        }
        return String.valueOf(value);
    }

    /** Reads one JSON text into maps, lists, strings, numbers, booleans and null. */
    static class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                if (next() == '}') {
                    at++;
                    return map;
                }
                do {
                    String key = (String) value();
                    expect(':');
                    map.put(key, value());
                } while (more('}'));
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                if (next() == ']') {
                    at++;
                    return list;
                }
                do {
                    list.add(value());
                } while (more(']'));
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char d = text.charAt(at);
                    if (d == '\\') {
                        d = text.charAt(++at);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else {
                            d = "bfnrt".indexOf(d) >= 0 ? "\b\f\n\r\t".charAt("bfnrt".indexOf(d)) : d;
                        }
                    }
                    out.append(d);
                }
                at++;
                return out.toString();
            }
            int start = at;
            while (at < text.length() && "{}[],: \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            switch (word) {
                case "true": return true;
                case "false": return false;
                case "null": return null;
                default: return word.contains(".") ? (Object) Double.parseDouble(word) : (Object) Long.parseLong(word);
            }
        }

        private char next() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at);
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected " + c + " at " + at);
            }
            at++;
        }

        private boolean more(char close) {
            char c = next();
            at++;
            if (c == ',' || c == close) {
                return c == ',';
            }
            throw new IllegalArgumentException("expected , or " + close + " at " + at);
        }
    }
}
