/*
 * Stand-in for the app's own REST server (which can't be had here): the JDK's HTTP server on 127.0.0.1
 * only, the state in memory (Store). It takes the app's requests as Retrofit sends them (query strings,
 * form-urlencoded and multipart bodies) and always answers HTTP 200 with the app's JSON envelope.
 *
 * The app is pointed at it by the Java system property stopwatch.server.url (read by the app's
 * di/base/NetworkModule), e.g. -Dstopwatch.server.url=http://127.0.0.1:8080/ (see baseUrl()).
 *
 * Session: login/signUp return userObject.sessionToken; later requests carry it in a header. The header
 * name is not fixed by the app's sources, so any request header whose value is the token, or ends with
 * it (e.g. "Authorization: Bearer <token>", "sessionToken: <token>"), is accepted; so is a "sessionToken"
 * query or form field. Calls that need a user answer code -101 without a valid token; a request whose
 * sessionToken header (the app's) names no live session gets HTTP 401, the app's invalid-token answer.
 *
 * Uploaded images (user face, chat pic) are kept under their key and served at GET files/<key>.
 *
 * The latest app release (getMyInfo's appUpdateObject) is the app's own version until setLatestApp changes it.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StudyServer {

    /** One request's parameters: query, form and multipart text fields (repeatable), file parts, session token. */
    static final class Req {
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String token;

        void add(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
        boolean has(String k) { return params.containsKey(k); }
        List<String> all(String k) { return params.getOrDefault(k, List.of()); }
        String str(String k) { List<String> v = all(k); return v.isEmpty() ? "" : v.get(0); }
        boolean bool(String k) { String v = str(k).trim(); return v.equalsIgnoreCase("true") || v.equals("1"); }
        int integer(String k, int def) { try { return Integer.parseInt(str(k).trim()); } catch (Exception e) { return def; } }
        long lng(String k, long def) { try { return Long.parseLong(str(k).trim()); } catch (Exception e) { return def; } }
    }

    private static final Set<String> PLAIN_HEADERS = Set.of("host", "connection", "accept", "accept-encoding",
            "accept-language", "user-agent", "content-type", "content-length", "transfer-encoding", "expect", "upgrade",
            "http2-settings");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final byte[] CRLF2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store = new Store();
    private final Gson gson = new Gson();
    private final Set<String> noted = ConcurrentHashMap.newKeySet();

    private StudyServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port) and returns once listening. */
    public static StudyServer start(int port) {
        try {
            return new StudyServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app release the server reports as the latest (initially 3.2.1, the app's own, not forced). */
    public void setLatestApp(String version, boolean forceUpdate, String message) {
        store.setLatestApp(version, forceUpdate, message);
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StudyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = decode(ex.getRequestURI().getRawPath()).replaceFirst("^/+", "");
            if (method.equals("GET") && path.startsWith("files/")) {
                byte[] b = store.file(path.substring(6));
                send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
                return;
            }
            JsonObject out;
            int status = 200;
            try {
                Req r = new Req();
                parseForm(ex.getRequestURI().getRawQuery(), r);
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                type = type == null ? "" : type.toLowerCase();
                if (type.startsWith("multipart/")) parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")), r);
                else if (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded"))
                    parseForm(new String(body, StandardCharsets.UTF_8), r);
                r.token = token(ex.getRequestHeaders(), r);
                String sent = ex.getRequestHeaders().getFirst("sessionToken");
                if (r.token == null && sent != null && !sent.isBlank()) {
                    status = 401;
                    out = Store.res(Store.NO_ACCOUNT, "invalid session token");
                } else {
                    out = store.handle(method, path, r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Store.res(Store.UNEXPECTED, String.valueOf(e));
            }
            System.out.println("[stand-in server] " + method + " " + path + " -> " + out.get("code"));
            send(ex, status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("[stand-in server] " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** The session token from any header value (whole, or one of its words), else a sessionToken field. */
    private String token(Headers headers, Req r) {
        for (Map.Entry<String, List<String>> h : headers.entrySet())
            for (String value : h.getValue())
                for (String word : value.trim().split("[\\s,;=\"]+"))
                    if (!word.isEmpty() && store.hasSession(word)) {
                        if (noted.add("token:" + h.getKey()))
                            System.out.println("[stand-in server] session token read from header " + h.getKey());
                        return word;
                    }
        if (store.hasSession(r.str("sessionToken"))) return r.str("sessionToken");
        for (String name : headers.keySet())
            if (!PLAIN_HEADERS.contains(name.toLowerCase()) && noted.add(name))
                System.out.println("[stand-in server] header without a known session token: " + name);
        return null;
    }

    // ---- body parsing ----

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void parseForm(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            r.add(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) throw new IllegalArgumentException("multipart body without boundary");
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    /** RFC 7578 form-data: text parts become fields, parts with a filename become files. */
    static void parseMultipart(byte[] b, String boundary, Req r) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 1 < b.length && !(b[pos] == '-' && b[pos + 1] == '-')) {
            int start = indexOf(b, new byte[]{'\r', '\n'}, pos) + 2;   // rest of the delimiter line
            int end = indexOf(b, delim, start);
            if (start < 2 || end < 0) return;
            boolean noHeaders = b[start] == '\r' && b[start + 1] == '\n';
            int headEnd = noHeaders ? start : indexOf(b, CRLF2, start);
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, Math.min(headEnd + (noHeaders ? 2 : 4), end), end);
                String disposition = "";
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-disposition:")) disposition = line.substring(20);
                String name = dispositionParam(disposition, "name"), file = dispositionParam(disposition, "filename");
                if (name != null) {
                    if (file != null) r.files.put(name, content);
                    else r.add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + delim.length;
        }
    }

    private static String dispositionParam(String disposition, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))").matcher(disposition);
        if (!m.find()) return null;
        String v = m.group(1) != null ? m.group(1) : m.group(2);
        return v.replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
    }

    private static int indexOf(byte[] b, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (b[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
