// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 启动页要的数据：开屏广告、进入时的游戏、接单等级、游戏区服列表、段位列表。
 */
class StartHandlers {

    static void register(StubServer s) {
        s.uri("revision/StartPage", StartHandlers::startPage);
        s.uri("revision/EnterPage", StartHandlers::enterPage);
        s.action("UserAcceptLevel", StartHandlers::userAcceptLevel);
        s.action("GameZoneServerList", r -> games(r, r.get("IsNew").equals("1")));
        s.uri("static/zone.json", r -> games(r, true));
        s.action("GameTierlist", StartHandlers::gameTierlist);
    }

    /** 开屏图：位置 0 的广告，[{Src, Link}] */
    static JsonElement startPage(Req r) {
        r.user(false);
        JsonArray list = new JsonArray();
        for (JsonObject ad : each(r.store.ads)) {
            if (i(ad, "Position") != 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Src", r.url(s(ad, "Image")));
            o.addProperty("Link", r.url(s(ad, "Value")));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 进入时的游戏和身份（isPublish 1 发单方，0 接单方）：用户自己的，游客用默认的 */
    static JsonElement enterPage(Req r) {
        JsonObject me = r.user(false);
        JsonObject src = me != null ? me : r.store.settings;
        String gameId = s(src, me != null ? "GameID" : "defaultGameID");
        JsonObject o = new JsonObject();
        o.addProperty("gameId", Integer.parseInt(gameId));
        o.addProperty("isPublish", i(src, me != null ? "IsPublish" : "defaultIsPublish"));
        o.addProperty("Game", s(r.store.game(gameId), "GameName"));
        return Req.ok(o);
    }

    /** 各游戏可接的订单等级（即用户在该游戏的代练等级），没有的游戏用默认等级 */
    static JsonElement userAcceptLevel(Req r) {
        JsonObject me = r.user(false);
        JsonObject o = new JsonObject();
        o.addProperty("DefaltAcceptLevel", s(r.store.settings, "defaultAcceptLevel"));
        JsonArray list = new JsonArray();
        if (me != null) {
            for (Map.Entry<String, JsonElement> e : me.getAsJsonObject("PowerLevels").entrySet()) {
                JsonObject l = new JsonObject();
                l.addProperty("GameID", Integer.parseInt(e.getKey()));
                l.addProperty("AcceptLevel", e.getValue().getAsString());
                list.add(l);
            }
        }
        o.add("AcceptLevelList", list);
        return o;
    }

    /**
     * 游戏、大区、服务器。grouped（IsNew=1 和 zone.json）时手游（GameType 12）的大区按平台分在 PGList 里
     * （1 安卓，2 苹果），不带 ZoneList；否则都是平铺的 ZoneList。
     */
    static JsonElement games(Req r, boolean grouped) {
        JsonArray list = new JsonArray();
        for (JsonObject g : each(r.store.games)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"GameID", "GameName", "GameType", "IsHot", "SearchName"}) o.add(k, g.get(k));
            o.addProperty("ICON", r.url("/static/game" + s(g, "GameID") + ".png"));
            List<String> tiers = new ArrayList<>();
            for (JsonObject t : each(g.getAsJsonArray("Tiers"))) tiers.add(s(t, "TierName"));
            o.addProperty("GameLevel", String.join(",", tiers));
            if (grouped && i(g, "GameType") == 12) {
                JsonArray pgList = new JsonArray();
                for (int pg = 1; pg <= 2; pg++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("PGType", pg);
                    p.addProperty("PGTypeName", pg == 1 ? "安卓" : "苹果");
                    p.add("ZoneList", zones(g, pg));
                    pgList.add(p);
                }
                o.add("PGList", pgList);
            } else {
                o.add("ZoneList", zones(g, 0));
            }
            list.add(o);
        }
        return list;
    }

    /** 游戏的大区（pgType 不为 0 时只取该平台的），每个带 ServerList */
    private static JsonArray zones(JsonObject game, int pgType) {
        JsonArray list = new JsonArray();
        for (JsonObject z : each(game.getAsJsonArray("Zones"))) {
            if (pgType != 0 && i(z, "PGType") != pgType) continue;
            JsonObject o = new JsonObject();
            o.add("ZoneID", z.get("ZoneID"));
            o.add("ZoneName", z.get("ZoneName"));
            JsonArray servers = new JsonArray();
            for (JsonObject sv : each(z.getAsJsonArray("Servers"))) servers.add(sv.deepCopy());
            o.add("ServerList", servers);
            list.add(o);
        }
        return list;
    }

    /** 段位：[{GameID, GameName, TierList:[{TierName, LevelList:[{LevelName}]}]}] */
    static JsonElement gameTierlist(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : each(r.store.games)) {
            JsonObject o = new JsonObject();
            o.add("GameID", g.get("GameID"));
            o.add("GameName", g.get("GameName"));
            JsonArray tiers = new JsonArray();
            for (JsonObject t : each(g.getAsJsonArray("Tiers"))) {
                JsonObject tier = new JsonObject();
                tier.add("TierName", t.get("TierName"));
                JsonArray levels = new JsonArray();
                for (JsonElement l : t.getAsJsonArray("Levels")) {
                    JsonObject level = new JsonObject();
                    level.add("LevelName", l);
                    levels.add(level);
                }
                tier.add("LevelList", levels);
                tiers.add(tier);
            }
            o.add("TierList", tiers);
            list.add(o);
        }
        return list;
    }
}
