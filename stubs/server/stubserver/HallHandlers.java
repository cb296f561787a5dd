// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 接单大厅和发单页：订单列表与各游戏订单数、发布订单、在线人数、接单轮播、活动标签、英雄、广告、托管店铺。
 * 订单状态 Status：11 未接手，12 正在代练，13 等待验收，17 已结算；订单类型 IsPub：1 公共，0 内部，2 优质，6 陪练。
 */
class HallHandlers {

    static void register(StubServer s) {
        s.action("LevelOrderList", HallHandlers::levelOrderList);
        s.action("LevelOrderCountGame", HallHandlers::levelOrderCountGame);
        s.action("GetShowOrderGame", HallHandlers::getShowOrderGame);
        s.action("UserOnline", HallHandlers::userOnline);
        s.uri("share/GetListKeywordStatus", r -> Req.ok(s(r.store.settings, "keywordStatus")));
        s.uri("activity/ActivityTag", HallHandlers::activityTag);
        s.uri("revision/GameHeroes", HallHandlers::gameHeroes);
        s.uri("revision/Slider1", HallHandlers::slider);
        s.uri("share/GetAdvertising", HallHandlers::advertising);
        s.uri("share/GetAdvertising1", HallHandlers::advertising);
        s.uri("Advertising/AdvertisingClick", HallHandlers::advertisingClick);
        s.uri("escrowBilling/GetShopInfo", HallHandlers::shopInfo);
    }

    /**
     * 大厅查询的 IsPub：1 公共（含优质），2 内部，6 陪练，7 优选（优质）；8 优选、9 和 10 公共、11 陪练 是“已被抢”的（已有人接手）。
     */
    private static boolean matchType(JsonObject o, int isPub) {
        int type = i(o, "IsPub");
        boolean taken = isPub >= 8 && isPub <= 11;
        if (taken == (i(o, "Status") == 11)) return false;
        switch (isPub) {
            case 2: return type == 0;
            case 6: case 11: return type == 6;
            case 7: case 8: return type == 2;
            default: return type == 1 || type == 2;
        }
    }

    /** 按请求参数筛选订单：类型、游戏、大区/服务器/平台、关键词（或订单号）、价格区间、我关注的、可接等级、验收时间、发单者的客服介入率、巅峰赛分数或战力区间 */
    private static List<JsonObject> filter(Req r, JsonObject me, String gameId) {
        int isPub = r.num("IsPub", 1), zoneId = r.num("ZoneID", 0), serverId = r.num("ServerID", 0), pgType = r.num("PGType", 0);
        int settleHour = r.num("SettleHour", 0), pubCancel = r.num("PubCancel", 0), score1 = r.num("Score1", 0), score2 = r.num("Score2", 0);
        String search = r.get("SearchStr").trim(), price = r.get("Price_Str");
        boolean focused = r.get("Focused").equals("1");
        int acceptLevel = r.num("FilterType", 0) == 1 ? r.num("AcceptLevel", 0) : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) {
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            if (!matchType(o, isPub) || at == null) continue;
            if (isPub == 2 && !named(o, me)) continue;
            if (!gameId.isEmpty() && !gameId.equals(s(o, "GameID"))) continue;
            if (zoneId != 0 && zoneId != i(at[1], "ZoneID") || serverId != 0 && serverId != i(at[2], "ServerID")) continue;
            if (pgType != 0 && pgType != i(at[1], "PGType")) continue;
            if (!search.isEmpty() && !s(o, "SerialNo").equals(search) && !matchWords(search, s(o, "Title") + " " + s(at[1], "ZoneName") + " " + s(at[2], "ServerName"))) continue;
            if (price.contains("_")) {
                String[] p = price.split("_");
                if (d(o, "Price") < Double.parseDouble(p[0]) || d(o, "Price") > Double.parseDouble(p[1])) continue;
            }
            if (focused && !follows(me, i(o, "CreateUserID"))) continue;
            if (acceptLevel != 0 && i(o, "AcceptPowerLevel") > acceptLevel) continue;
            if (settleHour != 0 && i(o, "SettleHour") > settleHour) continue;
            if (pubCancel != 0 && i(r.store.account(i(o, "CreateUserID")), "PubCancelRate") > pubCancel) continue;
            if (score2 > 0 && !scoreIn(s(o, "Title"), r.get("LevelType").equals("15") ? "战力" : "巅峰赛", score1, score2)) continue;
            list.add(o);
        }
        return list;
    }

    /** 内部单（IsPub 0）只给它的 Rights 所列的代练（RelaID 是代练的 UserID） */
    static boolean named(JsonObject o, JsonObject me) {
        if (me != null && o.has("Rights")) for (JsonObject right : each(o.getAsJsonArray("Rights"))) if (s(right, "RelaID").equals(s(me, "UserID"))) return true;
        return false;
    }

    /** 搜索词按空格分开，每个词都须出现在标题或区服名里（相似订单按“段位 段位 大区”搜） */
    private static boolean matchWords(String search, String text) {
        for (String w : search.split("\\s+")) if (!text.contains(w)) return false;
        return true;
    }

    /** 发单页把分数写进标题（“巅峰赛 1400分-1600分”、“战力5000分-8000分 …”）：word 后的起始分数在 [from, to] 里 */
    private static boolean scoreIn(String title, String word, int from, int to) {
        Matcher m = Pattern.compile(word + " ?(\\d+)分").matcher(title);
        return m.find() && Integer.parseInt(m.group(1)) >= from && Integer.parseInt(m.group(1)) <= to;
    }

    static boolean follows(JsonObject me, int userId) {
        if (me == null) return false;
        for (JsonElement e : me.getAsJsonArray("Focus")) if (e.getAsInt() == userId) return true;
        return false;
    }

    /** 每场的单价（分），按订单价格和场数算，没有场数时为空 */
    private static String unitPrice(JsonObject o) {
        return i(o, "Matches") > 0 ? String.valueOf(Math.round(d(o, "Price") * 100 / i(o, "Matches"))) : "";
    }

    /** {RecordCount, LevelOrderList:[..]}：按 Sort_Str 排序，默认新发布的在前（已被抢的按接手时间），按 PageIndex/PageSize 分页 */
    static JsonElement levelOrderList(Req r) {
        JsonObject me = r.user(false);
        List<JsonObject> list = filter(r, me, r.get("GameID"));
        int isPub = r.num("IsPub", 1);
        Comparator<JsonObject> c = Comparator.comparing(o -> s(o, isPub >= 8 && isPub <= 11 ? "AcceptDate" : "CreateDate"));
        c = c.reversed();
        switch (r.get("Sort_Str")) {
            case "Price_ASC": c = Comparator.comparingDouble(o -> d(o, "Price")); break;
            case "Price_DESC": c = Comparator.comparingDouble((JsonObject o) -> d(o, "Price")).reversed(); break;
            case "UnitPrice_DESC": c = Comparator.comparingDouble((JsonObject o) -> i(o, "Matches") > 0 ? d(o, "Price") / i(o, "Matches") : 0).reversed(); break;
            case "Ensure_ASC": c = Comparator.comparingDouble(o -> d(o, "Ensure1") + d(o, "Ensure2")); break;
            case "TimeLimit_DESC": c = Comparator.comparingInt((JsonObject o) -> i(o, "TimeLimit")).reversed(); break;
            case "SettleHour_ASC": c = Comparator.comparingInt(o -> i(o, "SettleHour")); break;
            case "PubCancelRate_ASC": c = Comparator.comparingInt(o -> i(r.store.account(i(o, "CreateUserID")), "PubCancelRate")); break;
            default:
        }
        list.sort(c);
        int size = Math.max(1, r.num("PageSize", 20)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int k = from; k < Math.min(list.size(), from + size); k++) {
            JsonObject o = list.get(k), item = new JsonObject();
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            for (String key : new String[]{"SerialNo", "Title", "TimeLimit", "Stamp", "IsPub", "Tags"}) item.add(key, o.get(key));
            for (String key : new String[]{"GameID", "Price", "Ensure1", "Ensure2"}) item.addProperty(key, s(o, key));
            item.addProperty("ZoneServerID", s(at[2], "Code"));
            item.addProperty("Ensure", String.valueOf(i(o, "Ensure1") + i(o, "Ensure2")));
            item.addProperty("Create", r.store.nickName(i(o, "CreateUserID")));
            item.addProperty("Game", s(at[0], "GameName"));
            item.addProperty("Zone", s(at[1], "ZoneName"));
            item.addProperty("Server", s(at[2], "ServerName"));
            item.addProperty("UnitPrice", unitPrice(o));
            item.addProperty("Focused", follows(me, i(o, "CreateUserID")) ? 1 : 0);
            page.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("RecordCount", list.size());
        out.add("LevelOrderList", page);
        return out;
    }

    /** 各游戏当前可接的订单数：{LevelOrderCountGame:[{GameID, iCount}]} */
    static JsonElement levelOrderCountGame(Req r) {
        JsonObject me = r.user(false);
        JsonArray list = new JsonArray();
        for (JsonObject g : each(r.store.games)) {
            JsonObject o = new JsonObject();
            o.addProperty("GameID", s(g, "GameID"));
            o.addProperty("iCount", String.valueOf(filter(r, me, s(g, "GameID")).size()));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("LevelOrderCountGame", list);
        return out;
    }

    /** 大厅展示订单的游戏：{GameIDList:"107,124,.."} */
    static JsonElement getShowOrderGame(Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonObject g : each(r.store.games)) ids.add(s(g, "GameID"));
        JsonObject out = new JsonObject();
        out.addProperty("GameIDList", String.join(",", ids));
        return out;
    }

    /** OnlineCount：当前登录着的账号数；YesterDayAcceptCount：昨天接手的订单数 */
    static JsonElement userOnline(Req r) {
        r.user(false);
        int online = 0, yesterday = 0;
        for (JsonObject a : each(r.store.accounts)) if (!s(a, "Token").isEmpty()) online++;
        String day = LocalDate.now().minusDays(1).toString();
        for (JsonObject o : each(r.store.orders)) if (s(o, "AcceptDate").startsWith(day)) yesterday++;
        JsonObject out = new JsonObject();
        out.addProperty("OnlineCount", online);
        out.addProperty("YesterDayAcceptCount", yesterday);
        return out;
    }

    /** 活动标签 [{ID, Content, LinkUrl}]，订单的 Tags 指向其中的 ID */
    static JsonElement activityTag(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : each(r.store.tags)) {
            JsonObject o = t.deepCopy();
            o.addProperty("LinkUrl", r.url(s(t, "LinkUrl")));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 游戏的英雄名 */
    static JsonElement gameHeroes(Req r) {
        JsonObject g = r.store.game(r.get("GameID"));
        if (g == null) throw new Req.Fail(-2, "游戏不存在");
        return Req.ok(g.getAsJsonArray("Heroes").deepCopy());
    }

    /** 发单页轮播：最近被接手的订单 [{GameID, Game, Sentence}]，新的在前，最多 10 条 */
    static JsonElement slider(Req r) {
        List<JsonObject> taken = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) if (!s(o, "AcceptDate").isEmpty()) taken.add(o);
        taken.sort(Comparator.comparing((JsonObject o) -> s(o, "AcceptDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject o : taken.subList(0, Math.min(10, taken.size()))) {
            String name = r.store.nickName(i(o, "AcceptUserID"));
            JsonObject item = new JsonObject();
            item.addProperty("GameID", s(o, "GameID"));
            item.addProperty("Game", s(r.store.game(s(o, "GameID")), "GameName"));
            item.addProperty("Sentence", (name.isEmpty() ? "" : name.charAt(0) + "**") + " 接手了「" + s(o, "Title") + "」 ¥" + s(o, "Price"));
            list.add(item);
        }
        return Req.ok(list);
    }

    /** 广告位 Position 的广告（GameID 为空或 0 的广告各游戏都有）：[{Id, Title, Imgurl, Type, Value, Isneedtitle}] */
    static JsonElement advertising(Req r) {
        int position = r.num("Position", 1);
        String gameId = r.get("GameID");
        JsonArray list = new JsonArray();
        for (JsonObject ad : each(r.store.ads)) {
            if (i(ad, "Position") != position || !gameId.isEmpty() && i(ad, "GameID") != 0 && !gameId.equals(s(ad, "GameID"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"Id", "Title", "Type", "Isneedtitle"}) o.add(k, ad.get(k));
            o.addProperty("Imgurl", r.url(s(ad, "Image")));
            o.addProperty("Value", r.url(s(ad, "Value")));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 广告点击计数（大厅的广告与订单详情页广告下的商品，种子 myOrderAds），Result 为该广告累计点击数 */
    static JsonElement advertisingClick(Req r) {
        List<JsonObject> ads = each(r.store.ads);
        for (JsonObject a : each(r.store.list("myOrderAds"))) ads.addAll(each(a.getAsJsonArray("Children")));
        for (JsonObject ad : ads) {
            if (s(ad, "Id").equals(r.get("AdvertisingId"))) {
                ad.addProperty("Clicks", i(ad, "Clicks") + 1);
                return Req.ok(s(ad, "Clicks"));
            }
        }
        throw new Req.Fail(-2, "广告不存在");
    }

    /** 托管店铺的客服与开关：[{Qq, Status, Msg}]，Status 0 为暂停 */
    static JsonElement shopInfo(Req r) {
        for (JsonObject shop : each(r.store.shops)) {
            if (s(shop, "ShopID").equals(r.get("ShopID"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"Qq", "Status", "Msg"}) o.add(k, shop.get(k));
                JsonArray list = new JsonArray();
                list.add(o);
                return Req.ok(list);
            }
        }
        throw new Req.Fail(-2, "店铺不存在");
    }
}
