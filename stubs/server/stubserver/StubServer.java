// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * 替代应用所连平台的 HTTP 服务器（utils/Constants 里 app.server 指向的地址），只在 127.0.0.1 上监听：
 * PUT 按对象名存下 OSS 上传的对象，之后 GET /对象名 或 /桶名/对象名 取回，/api.ashx、/pay.ashx 按 Action 参数分发，/api/、/api1/、/usdt/ 后接 uri 分发，/static/ 给出区服 JSON、生成的 PNG 图片、PAGES 里的小网页和 meVersions 里各版本的安装包（一个小文件代替）。
 * 各区的处理在 StartHandlers、HallHandlers、UserHandlers、MessageHandlers 里登记。
 * 没有处理的地址回 404 和应用格式的错误 JSON，并把路径写到 stderr。
 */
public class StubServer {
    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** /static/ 下应用打开的网页（钱包横幅、网银充值、商品分享），各是只有一行字的小页；网银页代替支付服务，不收款，充值不到账 */
    private static final Map<String, String> PAGES = Map.of("wallet_ad.html", "钱包活动", "bankpay.html", "网银支付：本页不收款，充值不到账",
            "mall_share.html", "商品分享");

    private final Store store;
    private final Map<String, Handler> actions = new HashMap<>();
    private final Map<String, Handler> uris = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** OSS 上传的对象：路径 /桶名/对象名 -> 内容 */
    private final Map<String, byte[]> objects = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private StubServer(Store store) {
        this.store = store;
        StartHandlers.register(this);
        HallHandlers.register(this);
        UserHandlers.register(this);
        MessageHandlers.register(this);
        SmsHandlers.register(this);
        UploadHandlers.register(this);
        ShareHandlers.register(this);
        MeHandlers.register(this);
        HelpHandlers.register(this);
        DuoRoomHandlers.register(this);
        AccountHandlers.register(this);
        HallDetailHandlers.register(this);
        FundsHandlers.register(this);
        MallHandlers.register(this);
        TrusteeshipHandlers.register(this);
        InsuranceHandlers.register(this);
        PublishHandlers.register(this);
        MyOrderHandlers.register(this);
    }

    void action(String name, Handler h) {
        actions.put(name, h);
    }

    /** path 如 "revision/StartPage"、"static/zone.json"，不分大小写 */
    void uri(String path, Handler h) {
        uris.put(path.toLowerCase(), h);
    }

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(Store.load());
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    /** 在应用的设置 app.server（默认 http://127.0.0.1:8090）所指的端口上启动 */
    public static StubServer start() throws Exception {
        return start(java.net.URI.create(System.getProperty("app.server", "http://127.0.0.1:8090")).getPort());
    }

    /** 最近发给这个手机号的短信验证码（替身不发短信，码只在这里），没有时为 null */
    public String smsCode(String mobile) {
        synchronized (store) {
            return SmsHandlers.last(store, mobile);
        }
    }

    /** OSS 上传的对象（/对象名）的内容，没有时为 null */
    public byte[] object(String path) {
        synchronized (objects) {
            return objects.get(path);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stubserver: listening on http://127.0.0.1:" + s.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").trim();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        try {
            if (ex.getRequestMethod().equals("PUT")) {
                // 按 IP 上传时路径是 //对象名（桶名只在 Host 头里），java.net.URI 会把它当成主机名，所以取原样的路径
                String key = ex.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/{2,}", "/");
                byte[] data = ex.getRequestBody().readAllBytes();
                synchronized (objects) {
                    objects.put(key, data);
                }
                ex.getResponseHeaders().set("ETag", "\"" + Req.md5(data) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", Req.md5(path));
                send(ex, 200, "application/octet-stream", new byte[0]);
                return;
            }
            byte[] object;
            synchronized (objects) {
                object = objects.containsKey(path) ? objects.get(path) : objects.get(path.replaceFirst("^/[^/]+/", "/"));
            }
            if (object != null) {
                send(ex, 200, "application/octet-stream", object);
                return;
            }
            String page = path.startsWith("/static/") ? PAGES.get(path.substring(8)) : null;
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(8)));
                return;
            }
            if (path.startsWith("/static/app-") && path.endsWith(".apk")) {
                byte[] apk;
                synchronized (store) {
                    apk = MeHandlers.apk(store, path.substring(12, path.length() - 4));
                }
                if (apk != null) {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                    return;
                }
            }
            boolean action = path.equals("/api.ashx") || path.equals("/pay.ashx");
            Req r = new Req(store, action, base);
            read(ex, r);
            String key = action ? r.get("Action") : path.replaceFirst("^/(api1?|usdt)/", "").replaceFirst("^/", "");
            Handler h = action ? actions.get(key) : uris.get(key.toLowerCase());
            if (h == null) {
                System.err.println("stubserver: no handler for " + ex.getRequestMethod() + " " + path + (action ? "?Action=" + key : ""));
                sendJson(ex, 404, error(action, -404, "接口不存在：" + (action ? key : path)));
                return;
            }
            JsonElement reply;
            try {
                synchronized (store) {
                    reply = h.handle(r);
                }
            } catch (Req.Fail f) {
                reply = error(action, f.code, f.getMessage());
            }
            sendJson(ex, 200, reply);
        } catch (Exception e) {
            System.err.println("stubserver: " + path + " failed");
            e.printStackTrace();
            sendJson(ex, 500, error(path.endsWith(".ashx"), -99, "服务器错误：" + e));
        }
    }

    private static JsonObject error(boolean action, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(action ? "Result" : "ReturnCode", code);
        o.addProperty(action ? "Err" : "Message", message);
        return o;
    }

    /** 查询串的参数，然后是正文：表单按 urlencoded 解析，JSON 对象逐个取值（非字符串的值取其 JSON 文本） */
    private static void read(HttpExchange ex, Req r) throws IOException {
        addPairs(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") || text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                r.params.add(new String[]{e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString()});
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            addPairs(r, text);
        }
    }

    private static void addPairs(Req r, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.add(new String[]{URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)});
        }
    }

    /** 按文件名生成一张纯色图（颜色由名字决定）：game/icon 开头的是 128x128 的图标，其它是 750x300 的横幅 */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            boolean icon = name.startsWith("game") || name.startsWith("icon");
            BufferedImage img = new BufferedImage(icon ? 128 : 750, icon ? 128 : 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f));
            g.setColor(c);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(c.darker());
            g.fillRect(0, img.getHeight() * 3 / 4, img.getWidth(), img.getHeight() / 4);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, png = out.toByteArray());
        }
        return png;
    }

    /** 字符串回复（如支付参数）按原文发出，其它按 JSON */
    private static void sendJson(HttpExchange ex, int status, JsonElement reply) throws IOException {
        String text = reply.isJsonPrimitive() ? reply.getAsString() : GSON.toJson(reply);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
