package drive;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for Google Drive: a small local replacement of the Drive v3 REST calls the app makes
 * (files.list with a name query, resumable files.create and files.update, files.get for metadata
 * and for content with alt=media) and of the OAuth token revoke endpoint, on 127.0.0.1. Files are
 * kept in memory and every answer comes from what was stored. Point the app at it with the system
 * property drive.rootUrl = {@link #rootUrl()}.
 */
public class LocalDriveServer {
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:([()]|and\\b|or\\b)|(\\w+)\\s*(=|!=|contains)\\s*('((?:[^'\\\\]|\\\\.)*)'|\\w+))", Pattern.CASE_INSENSITIVE);

    /** A stored Drive file. */
    public static class StoredFile {
        public final String id;
        public String name;
        public String mimeType;
        public byte[] content = new byte[0];
        final long createdTime = System.currentTimeMillis();
        long modifiedTime = createdTime;

        StoredFile(String id) {
            this.id = id;
        }
    }

    private final HttpServer server;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, StoredFile> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> uploadBytes = new HashMap<>();
    private final Set<String> revokedTokens = new HashSet<>();
    private int nextId = 1;

    public LocalDriveServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files.values());
    }

    public synchronized boolean isRevoked(String token) {
        return revokedTokens.contains(token);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override;
        }
        // Content downloads come under download/ as well as the plain files path.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/download/drive/", "/drive/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        byte[] body = readAll(in);
        if (path.equals("/revoke")) {
            String token = parseQuery(new String(body, StandardCharsets.UTF_8)).get("token");
            if (token == null || token.isEmpty()) {
                send(exchange, 400, "{\"error\":\"invalid_token\"}");
            } else {
                revokedTokens.add(token);
                send(exchange, 200, "{}");
            }
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any Bearer token counts as valid unless it was revoked here, whereas Drive checks it
        // with Google; a missing or revoked token gets 401.
        if (auth == null || !auth.startsWith("Bearer ") || revokedTokens.contains(auth.substring(7))) {
            send(exchange, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
            return;
        }
        if (path.equals("/drive/v3/files") && method.equals("GET")) {
            // Every match comes back in one response, newest modification first, with no
            // nextPageToken; pageSize, fields and orderBy are not read, unlike Drive.
            JsonArray list = new JsonArray();
            List<StoredFile> sorted = new ArrayList<>(files.values());
            sorted.sort((a, b) -> Long.compare(b.modifiedTime, a.modifiedTime));
            for (StoredFile file : sorted) {
                if (matches(file, query.get("q"))) {
                    list.add(metadata(file));
                }
            }
            JsonObject result = new JsonObject();
            result.add("files", list);
            send(exchange, 200, result.toString());
        } else if (path.startsWith("/drive/v3/files/") && method.equals("GET")) {
            StoredFile file = files.get(path.substring("/drive/v3/files/".length()));
            if (file == null) {
                send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            } else if ("media".equals(query.get("alt"))) {
                exchange.getResponseHeaders().set("Content-Type", file.mimeType);
                exchange.sendResponseHeaders(200, file.content.length == 0 ? -1 : file.content.length);
                exchange.getResponseBody().write(file.content);
                exchange.close();
            } else {
                send(exchange, 200, metadata(file).toString());
            }
        } else if (path.startsWith("/upload/drive/v3/files") && query.containsKey("upload_id")) {
            receiveContent(exchange, query.get("upload_id"), body);
        } else if (path.startsWith("/upload/drive/v3/files") && "resumable".equals(query.get("uploadType"))) {
            startUpload(exchange, method, path, body);
        } else {
            send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}");
        }
    }

    /**
     * First step of a resumable create (POST) or update (PATCH): takes the metadata and answers the
     * address the content goes to.
     */
    private void startUpload(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        StoredFile target;
        if (method.equals("POST") && path.equals("/upload/drive/v3/files")) {
            // Ids are plain counters that upload ids share, so the first create makes file 1 with
            // upload u2, unlike Drive's opaque ids.
            target = new StoredFile(String.valueOf(nextId++));
        } else if (method.equals("PATCH") && path.startsWith("/upload/drive/v3/files/")) {
            target = files.get(path.substring("/upload/drive/v3/files/".length()));
            if (target == null) {
                send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
                return;
            }
        } else {
            send(exchange, 405, "{}");
            return;
        }
        if (body.length > 0) {
            JsonObject meta = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (meta.has("name")) target.name = meta.get("name").getAsString();
            if (meta.has("mimeType")) target.mimeType = meta.get("mimeType").getAsString();
        }
        String uploadId = "u" + (nextId++);
        uploads.put(uploadId, target);
        uploadBytes.put(uploadId, new ByteArrayOutputStream());
        exchange.getResponseHeaders().set("Location", rootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
        send(exchange, 200, "");
    }

    /**
     * Second step: the content, in one or more ranges; the file is stored when the last byte is in.
     */
    private void receiveContent(HttpExchange exchange, String uploadId, byte[] body) throws IOException {
        StoredFile target = uploads.get(uploadId);
        if (target == null) {
            send(exchange, 404, "{}");
            return;
        }
        ByteArrayOutputStream received = uploadBytes.get(uploadId);
        received.write(body);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher total = Pattern.compile("/(\\d+)$").matcher(range == null ? "" : range);
        if (total.find() && received.size() < Long.parseLong(total.group(1))) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (received.size() - 1));
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
            return;
        }
        target.content = received.toByteArray();
        target.modifiedTime = System.currentTimeMillis();
        files.put(target.id, target);
        uploads.remove(uploadId);
        uploadBytes.remove(uploadId);
        send(exchange, 200, metadata(target).toString());
    }

    /**
     * Evaluates a Drive query made of name / mimeType terms joined by "and" (binding first) and
     * "or", with parentheses; no query matches every file.
     */
    static boolean matches(StoredFile file, String q) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        // Each term becomes its Boolean; "(", ")", "and" and "or" stay as lower-case words.
        List<Object> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(q);
        while (m.lookingAt()) {
            if (m.group(1) != null) {
                tokens.add(m.group(1).toLowerCase(Locale.ROOT));
            } else {
                String value = m.group(5) != null ? m.group(5).replace("\\'", "'").replace("\\\\", "\\") : m.group(4);
                // Only name and mimeType are known here; any other field makes its term false. So
                // q = "name = 'a' and trashed = false" becomes [true, and, false] and matches
                // nothing, where Drive would find the file.
                String field = m.group(2).equals("name") ? file.name : m.group(2).equals("mimeType") ? file.mimeType : null;
                tokens.add(field != null && (m.group(3).equalsIgnoreCase("contains") ? field.contains(value)
                        : m.group(3).equals("=") == field.equals(value)));
            }
            m.region(m.end(), q.length());
        }
        return anyOf(tokens, new int[1]);
    }

    private static boolean anyOf(List<Object> tokens, int[] at) {
        boolean any = allOf(tokens, at);
        while (at[0] < tokens.size() && "or".equals(tokens.get(at[0]))) {
            at[0]++;
            any |= allOf(tokens, at);
        }
        return any;
    }

    private static boolean allOf(List<Object> tokens, int[] at) {
        boolean all = term(tokens, at);
        while (at[0] < tokens.size() && "and".equals(tokens.get(at[0]))) {
            at[0]++;
            all &= term(tokens, at);
        }
        return all;
    }

    private static boolean term(List<Object> tokens, int[] at) {
        Object token = tokens.get(at[0]++);
        if ("(".equals(token)) {
            boolean inner = anyOf(tokens, at);
            at[0]++;
            return inner;
        }
        return (Boolean) token;
    }

    private static JsonObject metadata(StoredFile file) {
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", file.id);
        json.addProperty("name", file.name);
        json.addProperty("mimeType", file.mimeType);
        json.addProperty("size", String.valueOf(file.content.length));
        json.addProperty("createdTime", rfc3339.format(new Date(file.createdTime)));
        json.addProperty("modifiedTime", rfc3339.format(new Date(file.modifiedTime)));
        // Always false here; Drive reports the file's actual starred flag.
        json.addProperty("starred", false);
        return json;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }
        exchange.close();
    }
}
