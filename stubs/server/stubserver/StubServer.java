// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 替代应用所连平台的 HTTP 服务器（utils/Constants 里 app.server 指向的地址），只在 127.0.0.1 上监听。HTTP 由 okhttp 的
 * MockWebServer 收发：JDK 自带的 HttpServer 从 17.0.21 起拒收 // 开头的路径，而 OSS SDK 按 IP 上传时正是 //对象名。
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
    /** MockWebServer 每收一个请求就记一行 INFO 日志，只留警告 */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private MockWebServer server;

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
        LOG.setLevel(Level.WARNING);
        s.server = new MockWebServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.serve(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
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
        return server.getPort();
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stubserver: listening on http://127.0.0.1:" + s.port());
    }

    private MockResponse serve(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = ("/" + String.join("/", url.pathSegments())).replaceAll("/{2,}", "/").trim();
        String host = request.getHeader("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        try {
            if (request.getMethod().equals("PUT")) {
                // 按 IP 上传时路径是 //对象名（桶名只在 Host 头里）；对象按原样（未解码）的路径存
                String key = url.encodedPath().replaceAll("/{2,}", "/");
                byte[] data = request.getBody().readByteArray();
                synchronized (objects) {
                    objects.put(key, data);
                }
                return send(200, "application/octet-stream", new byte[0])
                        .setHeader("ETag", "\"" + Req.md5(data) + "\"")
                        .setHeader("x-oss-request-id", Req.md5(path));
            }
            byte[] object;
            synchronized (objects) {
                object = objects.containsKey(path) ? objects.get(path) : objects.get(path.replaceFirst("^/[^/]+/", "/"));
            }
            if (object != null) {
                return send(200, "application/octet-stream", object);
            }
            String page = path.startsWith("/static/") ? PAGES.get(path.substring(8)) : null;
            if (page != null) {
                return send(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
            }
            if (path.startsWith("/static/") && path.endsWith(".png")) {
                return send(200, "image/png", image(path.substring(8)));
            }
            if (path.startsWith("/static/app-") && path.endsWith(".apk")) {
                byte[] apk;
                synchronized (store) {
                    apk = MeHandlers.apk(store, path.substring(12, path.length() - 4));
                }
                if (apk != null) {
                    return send(200, "application/vnd.android.package-archive", apk);
                }
            }
            boolean action = path.equals("/api.ashx") || path.equals("/pay.ashx");
            Req r = new Req(store, action, base);
            read(request, r);
            String key = action ? r.get("Action") : path.replaceFirst("^/(api1?|usdt)/", "").replaceFirst("^/", "");
            Handler h = action ? actions.get(key) : uris.get(key.toLowerCase());
            if (h == null) {
                System.err.println("stubserver: no handler for " + request.getMethod() + " " + path + (action ? "?Action=" + key : ""));
                return sendJson(404, error(action, -404, "接口不存在：" + (action ? key : path)));
            }
            JsonElement reply;
            try {
                synchronized (store) {
                    reply = h.handle(r);
                }
            } catch (Req.Fail f) {
                reply = error(action, f.code, f.getMessage());
            }
            return sendJson(200, reply);
        } catch (Exception e) {
            System.err.println("stubserver: " + path + " failed");
            e.printStackTrace();
            return sendJson(500, error(path.endsWith(".ashx"), -99, "服务器错误：" + e));
        }
    }

    private static JsonObject error(boolean action, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(action ? "Result" : "ReturnCode", code);
        o.addProperty(action ? "Err" : "Message", message);
        return o;
    }

    /** 查询串的参数，然后是正文：表单按 urlencoded 解析，JSON 对象逐个取值（非字符串的值取其 JSON 文本） */
    private static void read(RecordedRequest request, Req r) {
        addPairs(r, request.getRequestUrl().encodedQuery());
        byte[] body = request.getBody().readByteArray();
        if (body.length == 0) return;
        String type = String.valueOf(request.getHeader("Content-Type")).toLowerCase();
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
    private static MockResponse sendJson(int status, JsonElement reply) {
        String text = reply.isJsonPrimitive() ? reply.getAsString() : GSON.toJson(reply);
        return send(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse send(int status, String type, byte[] body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }
}
