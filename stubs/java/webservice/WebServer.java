// Stand-in for the app's server (its web service, which cannot be had): an HTTP server on
// loopback that reads the app's requests in the encoding the app sends, keeps real records and answers
// from them. Run by hand: see README.md, "Server replacement".
package webservice;

import app.crypto.QuoteCipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Builds one Store and registers each listed controller under its simple class name, which is the
 * first path segment after BASE. handle serves GET requests under FILES straight from filesDir and
 * sends multipart bodies to upload. Everything else goes to call, which reads GET query parameters
 * or decodes a POST body with QuoteCipher, then dispatches on the second segment, or on datatype
 * when that segment is main. Controller work and the save that follows run while holding the db
 * lock on a single-threaded executor, and the operator methods take the same lock. A Fail becomes
 * a {code, msg} reply, a null result becomes 404 and any other exception becomes a 500 reply.
 */
public class WebServer {
    public static final String BASE = "/PinTeacher/";
    public static final String FILES = BASE + "files/";

    public final Store db;
    public final File filesDir;
    final Map<String, Controller> controllers = new HashMap<>();
    private HttpServer http;
    /** When the last request came in or was answered; stop() waits until the answers in flight have reached the app. */
    private volatile long lastRequestAt;

    public WebServer(File dataDir, File seed) throws IOException {
        db = new Store(dataDir, seed);
        filesDir = dataDir != null ? new File(dataDir, "files") : Files.createTempDirectory("webservice-files").toFile();
        filesDir.mkdirs();
        for (Controller c : new Controller[]{new ConfigurationController(), new AdvertiseController(), new FunctionController(),
                new UniversalController(), new SigninController(), new PersonalController(), new EducationalController(),
                new JobController(), new NewsController(), new ResumeController(), new ProductsController(),
                new PayController(), new FeedBackController()}) {
            c.srv = this;
            c.db = db;
            controllers.put(c.getClass().getSimpleName(), c);
        }
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port); returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        log("listening on http://127.0.0.1:" + port() + BASE);
        return port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            for (int i = 0; i < 100 && System.currentTimeMillis() - lastRequestAt < 300; i++) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    break;
                }
            }
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
    }

    /** Test/operator call, not reachable over HTTP: marks an order paid and grants what it bought. */
    public boolean markPaid(String orderNo) {
        synchronized (db) {
            return PayController.markPaid(db, orderNo);
        }
    }

    /** Operator call, not reachable over HTTP: sets an institution's licence state (1 passed, 2 failed). */
    public void setLicensePass(String uid, int pass) {
        synchronized (db) {
            EducationalController.setLicensePass(db, db.account(uid), pass);
            db.save();
        }
    }

    /** Last SMS code made for a phone or e-mail (what the log shows). */
    public String lastCode(String to) {
        synchronized (db) {
            return db.codes.get(to);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8010;
        File data = new File(args.length > 1 ? args[1] : "target/webservice-data");
        File seed = new File(args.length > 2 ? args[2] : "stubs/webservice/seed.json");
        new WebServer(data, seed).start(port);
    }

    static void log(String s) {
        System.out.println("[webservice] " + s);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        lastRequestAt = System.currentTimeMillis();
        try {
            String path = ex.getRequestURI().getPath();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FILES)) {
                File f = new File(filesDir, new File(path.substring(FILES.length())).getName());
                if (!f.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes());
                } else {
                    send(ex, 200, Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Object reply;
            synchronized (db) {
                if (ctype.startsWith("multipart/form-data")) {
                    reply = upload(ex, ctype, body);
                } else {
                    reply = call(ex, path, body);
                }
                db.save();
            }
            send(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception | Error e) {
            e.printStackTrace(System.out);
            send(ex, 500, "application/json; charset=UTF-8", JSON.toJSONString(fail(500, "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastRequestAt = System.currentTimeMillis();
        }
    }

    private Object call(HttpExchange ex, String path, byte[] body) {
        if (!path.startsWith(BASE)) return fail(404, "未知接口");
        String[] parts = path.substring(BASE.length()).split("/");
        Controller c = controllers.get(parts[0]);
        if (c == null || parts.length < 2) return fail(404, "未知接口");
        JSONObject p = new JSONObject();
        if ("GET".equals(ex.getRequestMethod())) {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        } else {
            try {
                JSONObject envelope = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                p = JSON.parseObject(QuoteCipher.getInstance().decodeQuote(envelope));
            } catch (Exception e) {
                log("undecodable body on " + path + ": " + e);
                return fail(400, "请求无法解析");
            }
        }
        String name = "main".equals(parts[1]) ? p.getString("datatype") : parts[1];
        log(ex.getRequestMethod() + " " + parts[0] + "/" + name + " uid=" + p.getString("uid"));
        try {
            Object r = c.call(String.valueOf(name), new Req(this, p));
            return r == null ? fail(404, "未知接口:" + name) : r;
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
    }

    /** Multipart upload: form fields + "file" parts; each stored file is served back under FILES. */
    private Object upload(HttpExchange ex, String ctype, byte[] body) throws IOException {
        String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> form = new HashMap<>();
        List<String> urls = new ArrayList<>();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length + 2, next = indexOf(body, b, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName == null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = db.nextId() + "_" + new File(fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(new File(filesDir, stored).toPath(), content);
                urls.add(FILES.substring(1) + stored);
            }
            pos = next;
        }
        String uid = SigninController.uploadUid(form.get("uid"));
        log("upload types=" + form.get("types") + " uid=" + uid + " files=" + urls);
        if (urls.isEmpty()) return fail(1, "没有文件");
        for (String u : urls) {
            db.add("files", new JSONObject().fluentPut("uid", uid).fluentPut("types", form.get("types")).fluentPut("url", u));
        }
        JSONObject r = ok(null);
        JSONArray data = new JSONArray();
        for (String u : urls) data.add(new JSONObject().fluentPut("url", u));
        r.put("data", data);
        r.put("status", 0);
        r.put("fileUrl", host + "/" + urls.get(0));
        return r;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- reply helpers ----

    static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    static JSONObject ok(Object data, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    static JSONObject fail(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String date(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** A request that cannot be served: becomes {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
