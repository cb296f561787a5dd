// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/**
 * 一次请求：参数按发送顺序保存（查询串在前，表单或 JSON 正文在后），签名按这个顺序计算。
 * action 为真时是 api.ashx 的 Action 请求，回复形如 {"Result":码,"Err":..}，否则是 uri 请求 {"ReturnCode":码,"Message":..,"Result":..}。
 */
class Req {
    final Store store;
    final boolean action;
    /** 本服务器的地址（取自请求的 Host），图片地址由它拼出 */
    final String base;
    final List<String[]> params = new ArrayList<>();

    Req(Store store, boolean action, String base) {
        this.store = store;
        this.action = action;
        this.base = base;
    }

    /** 失败回复：Action 请求写成 Result/Err，uri 请求写成 ReturnCode/Message */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    boolean has(String key) {
        for (String[] p : params) if (p[0].equals(key)) return true;
        return false;
    }

    String get(String key) {
        for (String[] p : params) if (p[0].equals(key)) return p[1];
        return "";
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 当前用户。UserID 为 0 或没有时是游客：required 为真则失败（-102），否则返回 null。
     * 已登录的 Action 请求按 Http.getSign 验签：MD5(SignKey + 各参数值依次相连 + Token)，大写十六进制；
     * uri 请求带 Token 参数时比对 Token。用的是上一次登录的 Token 时回 -100（已在别处登录），否则 -101（登录过期）。
     */
    JsonObject user(boolean required) {
        int id = has("UserID") ? num("UserID", 0) : num("UserId", 0);
        if (id == 0) {
            if (required) throw new Fail(-102, "请先登录");
            return null;
        }
        JsonObject a = store.account(id);
        if (a == null) throw new Fail(-102, "账号不存在");
        String token = Store.s(a, "Token"), old = Store.s(a, "OldToken");
        if (action) {
            String sign = get("Sign");
            if (token.isEmpty() || !sign.equalsIgnoreCase(sign(token))) {
                throw !old.isEmpty() && sign.equalsIgnoreCase(sign(old)) ? new Fail(-100, "您的账号已在别处登录") : new Fail(-101, "登录已过期，请重新登录");
            }
        } else if (has("Token")) {
            String t = get("Token");
            if (token.isEmpty() || !t.equals(token)) {
                throw !old.isEmpty() && t.equals(old) ? new Fail(-100, "您的账号已在别处登录") : new Fail(-101, "登录已过期，请重新登录");
            }
        }
        return a;
    }

    private String sign(String token) {
        StringBuilder sb = new StringBuilder(Store.s(store.settings, "signKey"));
        for (String[] p : params) if (!p[0].equals("Sign")) sb.append(p[1]);
        return md5(sb.append(token).toString());
    }

    /** 站内路径（以 / 开头）加上本服务器地址，其它原样 */
    String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 同 Http.encryptionPs：MD5(pass) 接上 id，按 GB2312 做 URL 编码再还原成单字节字符后取 MD5，
     * 即 GB2312 字节（空格成了 +）的 MD5。登录密码用登录名，支付密码用 UID。
     */
    static String encryptPass(String pass, String id) {
        try {
            return md5((md5(pass) + id).replace(' ', '+').getBytes("GB2312"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** uri 请求的成功回复 */
    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnCode", 1);
        o.addProperty("Message", "成功");
        o.add("Result", result);
        return o;
    }

    static JsonObject ok(String result) {
        JsonObject o = ok((JsonElement) null);
        o.addProperty("Result", result);
        return o;
    }

    /** Action 操作的成功回复 */
    static JsonObject done(String err) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", 1);
        o.addProperty("Err", err);
        return o;
    }

    /** uri 列表的一页：按 PageIndex/PageSize（有的接口写成 pageIndex/pageSize）取，Message 为总条数 */
    JsonObject page(List<? extends JsonElement> list, int defaultSize) {
        int size = Math.max(1, has("pageSize") ? num("pageSize", defaultSize) : num("PageSize", defaultSize));
        int from = (Math.max(1, has("pageIndex") ? num("pageIndex", 1) : num("PageIndex", 1)) - 1) * size;
        JsonObject o = ok(array(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size))));
        o.addProperty("Message", String.valueOf(list.size()));
        return o;
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }
}
