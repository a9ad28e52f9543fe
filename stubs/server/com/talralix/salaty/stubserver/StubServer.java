// Stand-in for the app's servers behind the *.example hosts (mosque search and profile, mosque id, the api.php uploads,
// the TV build's version file) and for the weather API: a small local HTTP server (JDK com.sun.net.httpserver), own
// code, answering from its own data file (stubs/server/mosques.json). The app reaches it through the system property
// salaty.server (its base URL), e.g. http://127.0.0.1:<port>.
package com.talralix.salaty.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Paths answered (GET, query strings as the app builds them):
 * <ul>
 * <li>{@code /online/api/api_get_masjid_info_by_id?id=X}: the mosque with id X, every key the app reads (missing keys
 * from masjid_defaults). The mobile search sends the typed text here: when X is not a known id, a mosque whose name or
 * place contains X is answered. Nothing found: 404 {"error": ...}.</li>
 * <li>{@code /online/api/api_get_id?android_id=A}: the mosque id of device A (a new one is made for an unknown device).</li>
 * <li>{@code /online/api/api.php?data_into=...}: the uploads (mobiletablets, deviceInfo, mosques): stored in memory
 * (see {@link #uploads()}) and answered {"status":"success"}.</li>
 * <li>{@code /data/2.5/weather?lat=..&lon=..}: the weather of the nearest place in the data file.</li>
 * <li>a path ending in {@code version.json}: the TV build's version file {"version": ...}; a path ending in
 * {@code -release.apk}: a few placeholder bytes as its update file.</li>
 * </ul>
 */
public final class StubServer {
    public static final String DATA_PROPERTY = "salaty.stub.data";
    public static final String DEFAULT_DATA = "stubs/server/mosques.json";

    private final HttpServer server;
    private final Map<String, Object> defaults;
    private final List<Map<String, Object>> mosques;
    private final List<Map<String, Object>> weather;
    private final Map<String, Object> tvVersion;
    private final String updateFile;
    private final Map<String, String> deviceIds = new LinkedHashMap<>();
    private final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 2001;

    private StubServer(HttpServer server, Map<String, Object> data) {
        this.server = server;
        this.defaults = asMap(data.get("masjid_defaults"));
        this.mosques = new ArrayList<>();
        for (Object o : asList(data.get("mosques"))) mosques.add(asMap(o));
        this.weather = new ArrayList<>();
        for (Object o : asList(data.get("weather"))) weather.add(asMap(o));
        this.tvVersion = asMap(data.get("tv_version"));
        this.updateFile = String.valueOf(data.get("tv_update_file"));
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data file of salaty.stub.data or the default. */
    public static StubServer start(int port) throws IOException {
        File file = new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, asMap(new Json(text).value()));
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return stub;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println("Stub server on " + stub.baseUrl() + " (use -Dsalaty.server=" + stub.baseUrl() + ")");
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's salaty.server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The uploads received so far: the query parameters of each api.php request, in order. */
    public List<Map<String, String>> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.endsWith("/api_get_masjid_info_by_id")) {
                Map<String, Object> mosque = findMosque(query.getOrDefault("id", ""));
                if (mosque == null) {
                    send(exchange, 404, error("masjid not found"));
                } else {
                    send(exchange, 200, mosque);
                }
            } else if (path.endsWith("/api_get_id")) {
                send(exchange, 200, deviceMosque(query.getOrDefault("android_id", "")));
            } else if (path.endsWith("/api.php")) {
                uploads.add(query);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("status", "success");
                answer.put("data_into", query.getOrDefault("data_into", ""));
                send(exchange, 200, answer);
            } else if (path.endsWith("/data/2.5/weather")) {
                send(exchange, 200, weatherAt(query.get("lat"), query.get("lon")));
            } else if (path.endsWith("version.json")) {
                send(exchange, 200, tvVersion);
            } else if (path.endsWith("-release.apk")) {
                byte[] bytes = updateFile.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                send(exchange, 404, error("not found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(String.valueOf(e)));
        }
    }

    private synchronized Map<String, Object> findMosque(String text) {
        String wanted = text.trim();
        if (wanted.isEmpty()) return null;
        for (Map<String, Object> m : mosques) {
            if (wanted.equals(String.valueOf(m.get("id")))) return profile(m);
        }
        String lower = wanted.toLowerCase(Locale.ROOT);
        for (Map<String, Object> m : mosques) {
            for (String key : new String[]{"masjid_name", "delegation", "gouvernorate", "country"}) {
                Object v = m.get(key);
                if (v != null && String.valueOf(v).toLowerCase(Locale.ROOT).contains(lower)) return profile(m);
            }
        }
        return null;
    }

    private Map<String, Object> profile(Map<String, Object> mosque) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"id", "masjid_name", "country", "gouvernorate", "delegation", "latitude", "longitude"}) {
            out.put(key, mosque.containsKey(key) ? mosque.get(key) : "");
        }
        for (Map.Entry<String, Object> e : defaults.entrySet()) out.put(e.getKey(), e.getValue());
        out.putAll(mosque);
        return out;
    }

    private synchronized Map<String, Object> deviceMosque(String androidId) {
        String id = deviceIds.get(androidId);
        if (id == null) {
            id = String.valueOf(nextId++);
            deviceIds.put(androidId, id);
            Map<String, Object> mosque = new LinkedHashMap<>();
            mosque.put("id", id);
            mosque.put("masjid_name", "");
            mosques.add(mosque);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> m : mosques) {
            if (id.equals(String.valueOf(m.get("id")))) {
                out.put("id", id);
                out.put("masjid_name", m.get("masjid_name"));
            }
        }
        return out;
    }

    /**
     * Unlike the OpenWeatherMap current-weather endpoint, which looks up the given coordinates and
     * answers many more fields, this picks the data-file entry nearest by squared difference in
     * degrees. It answers only main.temp and a one-element weather array holding its icon, and it
     * reads no appid or units parameter.
     */
    private Map<String, Object> weatherAt(String lat, String lon) {
        // A missing or unreadable lat or lon becomes 0 here, so the answer is the entry nearest to
        // 0,0, where the real service answers an error instead.
        double la = parseDouble(lat), lo = parseDouble(lon);
        Map<String, Object> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map<String, Object> w : weather) {
            double d = Math.pow(((Number) w.get("latitude")).doubleValue() - la, 2)
                    + Math.pow(((Number) w.get("longitude")).doubleValue() - lo, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = w;
            }
        }
        Map<String, Object> main = new LinkedHashMap<>();
        // When the data file has no weather entries, the fixed values 20.0 and 01d are answered
        // whatever the coordinates.
        main.put("temp", best == null ? 20.0 : best.get("temp"));
        Map<String, Object> sky = new LinkedHashMap<>();
        sky.put("icon", best == null ? "01d" : best.get("icon"));
        List<Object> skies = new ArrayList<>();
        skies.add(sky);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("main", main);
        out.put("weather", skies);
        return out;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error", message);
        return out;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Splits a raw query on '&' (the app also writes "&&") and decodes names and values as forms are ('+' is a space). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            out.put(percentDecode(name), percentDecode(value));
        }
        return out;
    }

    private static String percentDecode(String s) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                bytes.write(' ');
            } else if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(b, 0, b.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** A small JSON reader and writer (objects, arrays, strings, numbers, true/false/null). */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    skip();
                    String key = string();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            if (num.contains(".") || num.contains("e") || num.contains("E")) return Double.parseDouble(num);
            long l = Long.parseLong(num);
            return l == (int) l ? (Object) (int) l : (Object) l;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                            break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        private void expect(char c) {
            if (s.charAt(i) != c) throw new IllegalArgumentException("expected '" + c + "' at " + i);
            i++;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        private static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    quote(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object v : (List<?>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(v, sb);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else {
                quote(String.valueOf(o), sb);
            }
        }

        private static void quote(String v, StringBuilder sb) {
            sb.append('"');
            for (int k = 0; k < v.length(); k++) {
                char c = v.charAt(k);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
