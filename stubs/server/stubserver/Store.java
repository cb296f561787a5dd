// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器替身的数据：启动时从 seed.json 读入（账号、游戏/大区/服务器/段位、订单、留言、优惠券、广告、标签、店铺），
 * 之后的写操作只改内存里的这份数据。种子里的 Ago/AcceptAgo 是距启动时的分钟数，ValidDays 是券的剩余天数。
 */
class Store {
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject seed, settings;
    final JsonArray games, accounts, orders, messages, tickets, ads, tags, shops;
    /** 服务器 Code（即订单的 ZoneServerID）-> {游戏, 大区, 服务器} */
    private final Map<String, JsonObject[]> servers = new HashMap<>();
    private int serial;

    Store(JsonObject seed) {
        this.seed = seed;
        settings = seed.getAsJsonObject("settings");
        games = seed.getAsJsonArray("games");
        accounts = seed.getAsJsonArray("accounts");
        orders = seed.getAsJsonArray("orders");
        messages = seed.getAsJsonArray("messages");
        tickets = seed.getAsJsonArray("tickets");
        ads = seed.getAsJsonArray("ads");
        tags = seed.getAsJsonArray("tags");
        shops = seed.getAsJsonArray("shops");
        for (JsonObject game : each(games)) {
            for (JsonObject zone : each(game.getAsJsonArray("Zones"))) {
                for (JsonObject server : each(zone.getAsJsonArray("Servers"))) {
                    server.addProperty("Code", s(server, "ServerID"));
                    servers.put(s(server, "Code"), new JsonObject[]{game, zone, server});
                }
            }
        }
        for (JsonObject o : each(orders)) {
            o.addProperty("CreateDate", ago(i(o, "Ago")));
            if (o.has("AcceptAgo")) o.addProperty("AcceptDate", ago(i(o, "AcceptAgo")));
            o.addProperty("Stamp", 1);
        }
        for (JsonObject m : each(messages)) m.addProperty("CreateDate", ago(i(m, "Ago")));
        for (JsonObject f : each(list("fundsFreezes"))) if (f.has("Ago")) f.addProperty("FreezeDate", ago(i(f, "Ago")));
        for (JsonObject t : each(tickets)) {
            t.addProperty("StartDate", LocalDateTime.now().minusDays(1).format(FMT));
            t.addProperty("EndDate", LocalDateTime.now().plusDays(i(t, "ValidDays")).format(FMT));
        }
    }

    /**
     * 读种子：系统属性 stubserver.seed 指定的文件，否则类路径上的 stubserver/seed.json，
     * 否则工作目录下的 stubs/server/stubserver/seed.json。
     */
    static Store load() throws Exception {
        String file = System.getProperty("stubserver.seed");
        if (file == null) {
            try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
                if (in != null) return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            file = "stubs/server/stubserver/seed.json";
        }
        Path path = Paths.get(file);
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** 种子里名为 key 的数组（没有时新建一个空的），各区的处理器用它存自己的数据 */
    JsonArray list(String key) {
        if (!seed.has(key)) seed.add(key, new JsonArray());
        return seed.getAsJsonArray(key);
    }

    static List<JsonObject> each(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static String now() {
        return LocalDateTime.now().format(FMT);
    }

    static String ago(int minutes) {
        return LocalDateTime.now().minusMinutes(minutes).format(FMT);
    }

    JsonObject account(int userId) {
        for (JsonObject a : each(accounts)) if (i(a, "UserID") == userId) return a;
        return null;
    }

    /** 按登录名、手机号或 UID 找账号 */
    JsonObject accountByLogin(String id) {
        for (JsonObject a : each(accounts)) {
            if (!id.isEmpty() && (id.equals(s(a, "LoginID")) || id.equals(s(a, "Mobile")) || id.equals(s(a, "UID")))) return a;
        }
        return null;
    }

    String nickName(int userId) {
        return s(account(userId), "NickName");
    }

    JsonObject game(String gameId) {
        for (JsonObject g : each(games)) if (s(g, "GameID").equals(gameId)) return g;
        return null;
    }

    /** {游戏, 大区, 服务器}，没有这个服务器时为 null */
    JsonObject[] server(String code) {
        return servers.get(code);
    }

    JsonObject order(String serialNo) {
        for (JsonObject o : each(orders)) if (s(o, "SerialNo").equals(serialNo)) return o;
        return null;
    }

    String nextSerial() {
        return "D" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++serial % 1000);
    }
}
