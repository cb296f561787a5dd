// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 发单：建议价（按标题里起止段位相差的小段数算）、发布和修改订单（扣余额，验支付密码）、实名状态、
 * 最近接过我订单的代练、内部代练（种子 publishMembers：[{UserID, MemberUserID}]）、推荐高手及批量指定、发单可用的券、
 * 标题和要求里的敏感词（种子 publishKeywords，发单和接单都查）、系统参数（种子 publishSysParams：[{SPID, Value}]）。
 */
class PublishHandlers {

    static void register(StubServer s) {
        s.action("RecommendPrice", PublishHandlers::recommendPrice);
        s.action("LevelOrderAdd", PublishHandlers::levelOrderAdd);
        s.action("LevelOrderModify", PublishHandlers::levelOrderModify);
        s.action("LevelOrderModify_With_ZoneServer", PublishHandlers::levelOrderModify);
        s.uri("share/GetIDCardStatus1", PublishHandlers::idCardStatus);
        s.action("RecnetPracticeList", PublishHandlers::recentPracticeList);
        s.action("MyMemberList", PublishHandlers::myMemberList);
        s.action("AddMember", PublishHandlers::addMember);
        s.uri("share/ChoosePubTicket3", PublishHandlers::choosePubTicket);
        s.uri("share/IsContainKeyWord", PublishHandlers::isContainKeyWord);
        s.action("GetSysParam", PublishHandlers::sysParam);
        s.uri("revision/ScoreList", PublishHandlers::scoreList);
        s.action("AddMemberBatch", PublishHandlers::addMemberBatch);
        s.uri("revision/OneScoreQueryEndTier", PublishHandlers::endTier);
    }

    /**
     * ZoneServerID 所指的 {游戏, 大区, 服务器}：服务器 Code，或应用拼的 GameID+ZoneID+ServerID+"00"（ReleaseOthersActiviy），都不是时为 null
     */
    static JsonObject[] server(Req r, String id) {
        JsonObject[] at = r.store.server(id);
        if (at != null) return at;
        for (JsonObject g : each(r.store.games)) {
            for (JsonObject z : each(g.getAsJsonArray("Zones"))) {
                for (JsonObject sv : each(z.getAsJsonArray("Servers"))) {
                    if (id.equals(s(g, "GameID") + s(z, "ZoneID") + s(sv, "ServerID") + "00")) return r.store.server(s(sv, "Code"));
                }
            }
        }
        return null;
    }

    /** 游戏各段位的小段名，从低到高 */
    private static List<String> levels(JsonObject game) {
        List<String> list = new ArrayList<>();
        for (JsonObject tier : each(game.getAsJsonArray("Tiers"))) {
            for (JsonElement e : tier.getAsJsonArray("Levels")) list.add(e.getAsString());
        }
        return list;
    }

    /** 标题里依次出现的小段（每处取最长的名字）在 levels 里的下标 */
    private static List<Integer> levelsIn(String title, List<String> levels) {
        List<Integer> found = new ArrayList<>();
        for (int k = 0; k < title.length(); k++) {
            int best = -1;
            for (int n = 0; n < levels.size(); n++) {
                if (title.startsWith(levels.get(n), k) && (best < 0 || levels.get(n).length() > levels.get(best).length())) best = n;
            }
            if (best >= 0) {
                found.add(best);
                k += levels.get(best).length() - 1;
            }
        }
        return found;
    }

    /** 一口价：开始段位 Stier（如 "青铜 青铜III"）之后可选的最高截止小段，开始段位已是最高时回错误 */
    static JsonElement endTier(Req r) {
        r.user(true);
        JsonObject game = r.store.game(r.get("GameID"));
        if (game == null) throw new Req.Fail(-1, "游戏不存在");
        List<String> levels = levels(game);
        List<Integer> found = levelsIn(r.get("Stier"), levels);
        if (found.isEmpty() || found.get(0) == levels.size() - 1) throw new Req.Fail(-1, "当前段位已是最高段位");
        return Req.ok(levels.get(levels.size() - 1));
    }

    /**
     * 建议价 RecommendPrice 的字段：标题里有起止两个段位时每小段 10 元、12 小时，否则按一段算；
     * 保证金为价格的一半和四分之一。区服不存在时回错误。
     */
    static JsonElement recommendPrice(Req r) {
        r.user(true);
        JsonObject[] at = server(r, r.get("ZoneServerID"));
        if (at == null) throw new Req.Fail(-2, "请选择游戏区服");
        List<Integer> found = levelsIn(r.get("Title"), levels(at[0]));
        int steps = found.size() >= 2 ? Math.max(1, found.get(1) - found.get(0)) : 1;
        int price = 10 * steps;
        JsonObject o = new JsonObject();
        o.addProperty("Result", 1);
        o.addProperty("Err", "");
        o.addProperty("Task", "");
        o.addProperty("BasePrice", price + ".00");
        o.addProperty("MinPrice", price * 8 / 10 + ".00");
        o.addProperty("MinPrice2", price * 9 / 10 + ".00");
        o.addProperty("Ensure1", String.valueOf(price / 2));
        o.addProperty("Ensure2", String.valueOf(price / 4));
        o.addProperty("TimeLimit", String.valueOf(12 * steps));
        return o;
    }

    /** 支付密码（Http.encryptionPs，用 UID）不对时 -3 */
    private static void checkPayPass(Req r, JsonObject me) {
        if (s(me, "PayPass").isEmpty() || !r.get("PayPass").equalsIgnoreCase(Req.encryptPass(s(me, "PayPass"), s(me, "UID")))) {
            throw new Req.Fail(-3, "支付密码错误");
        }
    }

    /** 订单 serialNo 的代练预付款多冻结 amount（负数即少冻）：原先冻着的解冻，连同 amount 重新冻结；可用余额（SumBal - FreezeBal）不够时 -2 */
    private static void debit(Req r, JsonObject me, double amount, String serialNo) {
        if (d(me, "SumBal") - d(me, "FreezeBal") < amount) throw new Req.Fail(-2, "余额不足，请先充值");
        if (amount != 0) FundsHandlers.freeze(r.store, me, 10, serialNo, FundsHandlers.release(r.store, me, serialNo) + amount);
    }

    /**
     * 修改自己发布、未被接手的订单：标题、价格（差价多退少补）、时限、保证金、要求；
     * 带 ZoneServerID 的（LevelOrderModify_With_ZoneServer）连区服一起改。
     */
    static JsonElement levelOrderModify(Req r) {
        JsonObject me = r.user(true);
        JsonObject o = r.store.order(r.get("ODSerialNo").trim());
        if (o == null || i(o, "CreateUserID") != i(me, "UserID")) throw new Req.Fail(-1, "订单不存在");
        if (i(o, "Status") != 11) throw new Req.Fail(-1, "订单已被接手，不能修改");
        JsonObject[] at = r.has("ZoneServerID") ? server(r, r.get("ZoneServerID")) : r.store.server(s(o, "ServerID"));
        if (at == null) throw new Req.Fail(-1, "请选择游戏区服");
        int price = r.num("Price", 0);
        if (price <= 0 || r.get("Title").trim().isEmpty()) throw new Req.Fail(-1, "订单标题或价格有误");
        checkPayPass(r, me);
        debit(r, me, price - d(o, "Price"), s(o, "SerialNo"));
        o.add("GameID", at[0].get("GameID"));
        o.add("ServerID", at[2].get("ServerID"));
        o.addProperty("Title", r.get("Title").trim());
        o.addProperty("Price", price);
        o.addProperty("TimeLimit", r.num("TimeLimit", i(o, "TimeLimit")));
        o.addProperty("Ensure1", r.num("Ensure1", i(o, "Ensure1")));
        o.addProperty("Ensure2", r.num("Ensure2", i(o, "Ensure2")));
        o.addProperty("Memo", r.get("Memo"));
        keepActors(r, o);
        o.addProperty("Stamp", i(o, "Stamp") + 1);
        return released(s(o, "SerialNo"));
    }

    /** Actors 是 Base64 的 "账号|*|密码|*|角色名|*|当前信息|*|要求"：拆开记在订单上（详情给发单者看，编辑时填回），连同验证手机 */
    private static void keepActors(Req r, JsonObject o) {
        String[] parts = new String(Base64.getMimeDecoder().decode(r.get("Actors")), StandardCharsets.UTF_8).split("\\|\\*\\|", -1);
        String[] keys = {"GameAcc", "GamePass", "Actor", "CurrInfo", "Require"};
        for (int k = 0; k < keys.length && k < parts.length; k++) o.addProperty(keys[k], parts[k]);
        o.addProperty("GameMobile", r.get("GameMobile"));
    }

    /** 发布、修改成功的回复：Err 是订单号（应用拿它分享、刷新详情），Msg 是给发单者的提示 */
    private static JsonObject released(String serialNo) {
        JsonObject out = Req.done(serialNo);
        out.addProperty("Msg", "");
        out.addProperty("BlackUser", "");
        return out;
    }

    /**
     * 发布订单：验支付密码，可用余额须够订单价格（用了发单券时减去券额），冻结为代练预付款；券记为已用。成功时 Err 是新订单号。应用按 Result 处理：-2 余额不足（去充值），-3 支付密码错误，其它提示 Err。
     * 非排位的订单（LevelType2 14，ReleaseOthersActiviy 发的）记 InGoodPrice 2，编辑时应用据此打开 ReleaseOthersActiviy。
     * 指定了代练（Members：内部代练或推荐高手的 UserID，逗号分隔；推荐高手的 UID 在 Master）的是内部单（IsPub 0），只对这些代练可见（Rights）。
     */
    static JsonElement levelOrderAdd(Req r) {
        JsonObject me = r.user(true);
        JsonObject[] at = server(r, r.get("ZoneServerID"));
        if (at == null) throw new Req.Fail(-1, "请选择游戏区服");
        if (r.get("Title").trim().isEmpty()) throw new Req.Fail(-1, "请填写订单标题");
        int price = r.num("Price", 0);
        if (price <= 0) throw new Req.Fail(-1, "订单价格有误");
        checkPayPass(r, me);
        JsonObject ticket = null;
        for (JsonObject t : each(r.store.tickets)) {
            if (s(t, "ID").equals(r.get("TicketID")) && i(t, "UserID") == i(me, "UserID") && i(t, "Status") == 0) ticket = t;
        }
        double pay = Math.max(0, price - (ticket == null ? 0 : d(ticket, "Amount")));
        String serialNo = r.store.nextSerial();
        debit(r, me, pay, serialNo);
        if (ticket != null) ticket.addProperty("Status", 1);
        JsonObject o = new JsonObject();
        o.addProperty("SerialNo", serialNo);
        o.add("GameID", at[0].get("GameID"));
        o.add("ServerID", at[2].get("ServerID"));
        o.addProperty("Title", r.get("Title").trim());
        o.addProperty("Price", price);
        o.addProperty("Ensure1", r.num("Ensure1", 0));
        o.addProperty("Ensure2", r.num("Ensure2", 0));
        o.addProperty("TimeLimit", r.num("TimeLimit", 24));
        JsonArray rights = new JsonArray();
        for (String id : r.get("Members").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject right = new JsonObject();
            right.addProperty("RightType", 1);
            right.addProperty("RelaID", id.trim());
            rights.add(right);
        }
        o.addProperty("IsPub", rights.size() == 0 ? 1 : 0);
        o.add("Rights", rights);
        o.addProperty("Master", r.get("Master"));
        o.addProperty("Status", 11);
        o.add("CreateUserID", me.get("UserID"));
        o.addProperty("CreateDate", Store.now());
        o.addProperty("Stamp", 1);
        o.addProperty("AcceptPowerLevel", Math.max(1, r.num("LimitAccept", 1)));
        o.addProperty("SettleHour", 24);
        o.addProperty("Tags", "");
        o.addProperty("Memo", r.get("Memo"));
        keepActors(r, o);
        o.addProperty("InGoodPrice", r.get("LevelType2").equals("14") ? 2 : 0);
        r.store.orders.add(o);
        return released(serialNo);
    }

    /** 发单前的实名检查：未实名时 ReturnCode -2（应用弹去认证） */
    static JsonElement idCardStatus(Req r) {
        JsonObject me = r.user(true);
        if (!s(me, "HaveRealName").equals("1")) throw new Req.Fail(-2, "发布订单前请先完成实名认证");
        return Req.ok("已实名");
    }

    /** InternalPracticeBean 的字段 */
    private static JsonObject practice(Req r, JsonObject me, JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("UID", a.get("UID"));
        o.addProperty("MemberUserID", s(a, "UserID"));
        o.add("NickName", a.get("NickName"));
        o.addProperty("IconUrl", s(a, "IconUrl"));
        // 客服介入率：接手的订单里客服介入撤销的（客服已处理、客服强制撤销）所占的百分比，按订单详情的 AcceptCancel 算
        int accepted = 0, serviceCancel = 0;
        for (JsonObject order : each(r.store.orders)) {
            if (i(order, "AcceptUserID") != i(a, "UserID")) continue;
            accepted++;
            if (i(order, "Status") == 16 && (i(order, "CancelStatus") == 15 || i(order, "CancelStatus") == 16)) serviceCancel++;
        }
        o.addProperty("AcceptCount", accepted);
        o.addProperty("AcceptCancelRate", String.valueOf(accepted == 0 ? 0 : Math.round(serviceCancel * 100.0 / accepted)));
        o.addProperty("IsMember", isMember(r, me, i(a, "UserID")) ? "1" : "0");
        o.add("GameID", a.get("GameID"));
        o.addProperty("IsRecommendedPrice", 0);
        return o;
    }

    private static boolean isMember(Req r, JsonObject me, int userId) {
        for (JsonObject m : each(r.store.list("publishMembers"))) {
            if (i(m, "UserID") == i(me, "UserID") && i(m, "MemberUserID") == userId) return true;
        }
        return false;
    }

    /** 接过我发的订单的代练，最近接的在前：{RecnetPracticeList:[..]} */
    static JsonElement recentPracticeList(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) if (i(o, "CreateUserID") == i(me, "UserID") && i(o, "AcceptUserID") != 0) mine.add(o);
        mine.sort((a, b) -> s(b, "AcceptDate").compareTo(s(a, "AcceptDate")));
        List<Integer> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonObject o : mine) {
            if (seen.contains(i(o, "AcceptUserID"))) continue;
            seen.add(i(o, "AcceptUserID"));
            list.add(practice(r, me, r.store.account(i(o, "AcceptUserID"))));
        }
        JsonObject out = Req.done("");
        out.add("RecnetPracticeList", list);
        return out;
    }

    /** 我的内部代练：{MyMemberList:[..]} */
    static JsonElement myMemberList(Req r) {
        JsonObject me = r.user(true);
        JsonArray list = new JsonArray();
        for (JsonObject m : each(r.store.list("publishMembers"))) {
            if (i(m, "UserID") == i(me, "UserID")) list.add(practice(r, me, r.store.account(i(m, "MemberUserID"))));
        }
        JsonObject out = Req.done("");
        out.add("MyMemberList", list);
        return out;
    }

    /** 按 UID 加内部代练：已是成员时 -2（应用提示重复添加） */
    static JsonElement addMember(Req r) {
        JsonObject me = r.user(true);
        if (!add(r, me, r.get("MemberUID").trim())) throw new Req.Fail(-2, "已是您的内部代练");
        return Req.done("添加成功");
    }

    /** 把 UID 的账号加为 me 的内部代练，已是时返回 false */
    private static boolean add(Req r, JsonObject me, String uid) {
        JsonObject a = r.store.accountByLogin(uid);
        if (a == null || !s(a, "UID").equals(uid)) throw new Req.Fail(-1, "该UID不存在");
        if (i(a, "UserID") == i(me, "UserID")) throw new Req.Fail(-1, "不能添加自己");
        if (isMember(r, me, i(a, "UserID"))) return false;
        JsonObject m = new JsonObject();
        m.add("UserID", me.get("UserID"));
        m.add("MemberUserID", a.get("UserID"));
        r.store.list("publishMembers").add(m);
        return true;
    }

    /** 指定的高手（逗号分隔的 UID）都加为内部代练，已是的跳过 */
    static JsonElement addMemberBatch(Req r) {
        JsonObject me = r.user(true);
        for (String uid : r.get("MemberUID").split(",")) if (!uid.trim().isEmpty()) add(r, me, uid.trim());
        return Req.done("指定成功");
    }

    /**
     * 推荐高手：在该游戏有代练等级的账号（不含自己，都是代练师 GameTrainer 1），按评分（代练等级 × 接单数）或接单数排序，分页；
     * Message 是总数。ScoreListBean 的字段：大区、擅长英雄和位置取自接单码设置（ShareHandlers.settings，英雄联盟 100 的是 LoL 那组），
     * OnLine 1 为有正在代练的订单，LevelName 为已结算接单标题里最高的小段。
     * 筛选：Zone（"全部" 不筛；没设大区的代练不限大区）、OnLine（0 所有、1 代练中、2 空闲）、Hero、Position（空时不筛）。
     */
    static JsonElement scoreList(Req r) {
        JsonObject me = r.user(false);
        String gameId = r.get("GameID"), zone = r.get("Zone"), prefix = gameId.equals("100") ? "LoL" : "";
        boolean heroes = gameId.equals("107") || gameId.equals("100");
        int online = r.num("OnLine", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : each(r.store.accounts)) {
            int level = i(a.getAsJsonObject("PowerLevels"), gameId);
            if (level == 0 || me != null && i(a, "UserID") == i(me, "UserID")) continue;
            JsonObject set = ShareHandlers.settings(r.store, a);
            String zones = s(set, "Zone"), hero = heroes ? s(set, prefix + "Heroes") : "", position = heroes ? s(set, prefix + "Position") : "";
            int busy = MeHandlers.busy(r, a);
            if (!zone.isEmpty() && !zone.equals("全部") && !zones.isEmpty() && !zones.contains(zone) || online != 0 && (online == 1) != (busy == 1)
                    || !r.get("Hero").isEmpty() && !List.of(hero.split(",")).contains(r.get("Hero"))
                    || !r.get("Position").isEmpty() && !List.of(position.split(",")).contains(r.get("Position"))) continue;
            JsonObject o = new JsonObject();
            int accepted = 0, top = -1;
            for (JsonObject order : each(r.store.orders)) if (i(order, "AcceptUserID") == i(a, "UserID")) accepted++;
            List<String> levels = levels(r.store.game(gameId));
            for (JsonObject order : ShareHandlers.accepted(r.store, i(a, "UserID"), gameId)) for (int k : levelsIn(s(order, "Title"), levels)) top = Math.max(top, k);
            for (String k : new String[]{"UserID", "UID", "NickName"}) o.add(k, a.get(k));
            o.addProperty("IconUrl", s(a, "IconUrl"));
            o.addProperty("Score", String.valueOf(level * Math.max(1, accepted)));
            o.addProperty("AcceptCount", accepted);
            o.addProperty("Zone", zones);
            o.addProperty("PowerLevel", ShareHandlers.grade(level));
            o.addProperty("OnLine", busy);
            o.addProperty("LevelName", top < 0 ? "" : levels.get(top));
            o.addProperty("GameTrainer", 1);
            o.addProperty("Heroes", hero);
            o.addProperty("Position", position);
            list.add(o);
        }
        String by = r.num("AcceptCountOrderBy", 0) != 0 ? "AcceptCount" : "Score";
        list.sort((a, b) -> Double.compare(d(b, by), d(a, by)));
        int size = Math.max(1, r.num("PageSize", 20)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonObject out = Req.ok(Req.array(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size))));
        out.addProperty("Message", String.valueOf(list.size()));
        return out;
    }

    /** 这次发单可用的发单券：满 PubPrice 可用，限优选的券只在优选价（IsInGoodprice=1）时可用 */
    static JsonElement choosePubTicket(Req r) {
        JsonObject me = r.user(true);
        double price = Double.parseDouble("0" + r.get("Price").trim());
        JsonArray list = new JsonArray();
        for (JsonObject t : each(UserHandlers.tickets(r, me, true))) {
            if (d(t, "PubPrice") <= price && (!t.get("IsInGoodprice").getAsBoolean() || r.get("IsInGoodprice").equals("1"))) list.add(t);
        }
        return Req.ok(list);
    }

    /** 标题、当前信息或要求里有敏感词时 ReturnCode 1，Result 是提示；没有时 ReturnCode 0 */
    static JsonElement isContainKeyWord(Req r) {
        String text = r.get("Title") + r.get("CurrInfo") + r.get("RequireInfo");
        for (JsonElement w : r.store.list("publishKeywords")) {
            if (text.contains(w.getAsString())) return Req.ok("订单内容含有“" + w.getAsString() + "”，可能违反平台规则，确认继续发布吗？");
        }
        JsonObject o = Req.ok("");
        o.addProperty("ReturnCode", 0);
        return o;
    }


    /** 系统参数 {Value}，如 1059：指定英雄/位置的加价，各游戏两组 "游戏,名称,元"，以 | 相连 */
    static JsonElement sysParam(Req r) {
        for (JsonObject p : each(r.store.list("publishSysParams"))) {
            if (s(p, "SPID").equals(r.get("SPID"))) {
                JsonObject o = Req.done("");
                o.add("Value", p.get("Value"));
                return o;
            }
        }
        throw new Req.Fail(-1, "参数不存在");
    }
}
