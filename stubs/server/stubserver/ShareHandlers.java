// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 推广：shareInvites 记着谁邀请了谁（被邀请人是一级，一级再邀请的是二级），一级、二级接手的订单按 share.rates
 * 给推广人提成（结算后的订单才可提现），shareWithdrawals 是已提现的，shareClicks 是推广链接被点的次数。
 * 另有高价订单、推广广告、推广素材、分享长图，以及接单码（主页、订单、收藏、设置、评分记录；复制主页链接的口令在 HallDetailHandlers）。
 */
class ShareHandlers {

    static void register(StubServer s) {
        s.uri("share/Index", ShareHandlers::index);
        s.uri("share/Withdraw", ShareHandlers::withdraw);
        s.uri("share/BinefitReport", ShareHandlers::binefitReport);
        s.uri("share/OrderList", ShareHandlers::orderList);
        s.uri("share/Rank", ShareHandlers::rank);
        s.uri("share/ShareAD1", r -> ads(r, "ads1"));
        s.uri("share/ShareAD2", r -> ads(r, "ads2"));
        s.uri("share/ShareGoodLevelOrder", ShareHandlers::goodLevelOrder);
        s.uri("share/ShareOrderClick", ShareHandlers::shareOrderClick);
        s.uri("share/ShareOrderImg", ShareHandlers::shareOrderImg);
        s.uri("share/SameOrder", ShareHandlers::sameOrder);
        s.uri("share/CreateShare", ShareHandlers::createShare);
        s.uri("share/SetShareCopy", ShareHandlers::setShareCopy);
        s.uri("share/ShareClick", ShareHandlers::shareOrderClick);
        s.uri("revision/ShareClick", ShareHandlers::shareOrderClick);
        s.uri("revision/UserInfo1", ShareHandlers::acceptUser);
        s.uri("revision/AcceptList", ShareHandlers::acceptList);
        s.uri("revision/CollectList", ShareHandlers::collectList);
        s.uri("revision/Setting", ShareHandlers::setting);
        s.uri("revision/UpdateSettingNew", ShareHandlers::updateSetting);
        s.uri("revision/ShareImg", r -> Req.ok(r.url("/static/accept_" + s(account(r), "UID") + ".png")));
        s.uri("share/GetScoreTermList", ShareHandlers::scoreTermList);
    }

    private static JsonObject config(Store store) {
        return store.seed.getAsJsonObject("share");
    }

    /** 推广人的一级（level 1）或二级（level 2）被邀请人 */
    private static List<JsonObject> invitees(Store store, int userId, int level) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : each(store.list("shareInvites"))) {
            int inviter = i(v, "InviterID");
            if (level == 1 ? inviter == userId : inviter != 0 && level2Of(store, inviter) == userId) list.add(v);
        }
        return list;
    }

    private static int level2Of(Store store, int inviteeId) {
        for (JsonObject v : each(store.list("shareInvites"))) if (i(v, "UserID") == inviteeId) return i(v, "InviterID");
        return 0;
    }

    private static boolean invitedBy(Store store, int userId, int level, int acceptUserId) {
        for (JsonObject v : invitees(store, userId, level)) if (i(v, "UserID") == acceptUserId) return true;
        return false;
    }

    /** level 级被邀请人接手的订单（按接手时间，新的在前） */
    private static List<JsonObject> teamOrders(Store store, int userId, int level) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(store.orders)) {
            if (o.has("AcceptUserID") && invitedBy(store, userId, level, i(o, "AcceptUserID"))) list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "AcceptDate")).reversed());
        return list;
    }

    /** 一个订单给 level 级推广人的提成 */
    private static double commission(Store store, JsonObject order, int level) {
        return Math.round(d(order, "Price") * config(store).getAsJsonArray("rates").get(level - 1).getAsDouble() * 100) / 100.0;
    }

    private static boolean settled(JsonObject order) {
        return i(order, "Status") == 17;
    }

    /** 时间在 Type 所指的月里：1 本月，2 上月 */
    private static boolean inMonth(String date, int type) {
        if (date.isEmpty()) return false;
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(type == 2 ? 1 : 0);
        return date.startsWith(month.toString().substring(0, 7));
    }

    private static boolean onDay(String date, int daysAgo) {
        return date.startsWith(LocalDate.now().minusDays(daysAgo).toString());
    }

    /** level 级（0 为两级合计）已结算订单的提成，date 为真时只算接手时间满足它的 */
    private static double profit(Store store, int userId, int level, java.util.function.Predicate<String> date) {
        double sum = 0;
        for (int l = 1; l <= 2; l++) {
            if (level != 0 && level != l) continue;
            for (JsonObject o : teamOrders(store, userId, l)) if (settled(o) && date.test(s(o, "AcceptDate"))) sum += commission(store, o, l);
        }
        return sum;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** 可提现的推广奖金：已结算订单的全部提成减去已提现的 */
    private static double withdrawCash(Store store, int userId) {
        double cash = profit(store, userId, 0, date -> true);
        for (JsonObject w : each(store.list("shareWithdrawals"))) if (i(w, "UserID") == userId) cash -= d(w, "Amount");
        return Math.max(0, cash);
    }

    private static int registered(Store store, int userId, int level, java.util.function.Predicate<String> date) {
        int n = 0;
        for (JsonObject v : invitees(store, userId, level)) if (date.test(Store.ago(i(v, "Ago")))) n++;
        return n;
    }

    /** 推广首页的汇总 ShareBounsBean.ResultBean */
    static JsonElement index(Req r) {
        int me = i(r.user(true), "UserID");
        Store st = r.store;
        JsonObject o = new JsonObject();
        int next1 = invitees(st, me, 1).size(), next2 = invitees(st, me, 2).size();
        o.addProperty("ExtensionCount", next1 + next2);
        o.addProperty("Date", Store.now());
        o.addProperty("MonthProfit", money(profit(st, me, 0, date -> inMonth(date, 1))));
        o.addProperty("LastMonthProfit", money(profit(st, me, 0, date -> inMonth(date, 2))));
        o.addProperty("TodayNum", String.valueOf(registered(st, me, 1, date -> onDay(date, 0))));
        o.addProperty("YesterdayNum", String.valueOf(registered(st, me, 1, date -> onDay(date, 1))));
        o.addProperty("Next1", String.valueOf(next1));
        o.addProperty("Next2", String.valueOf(next2));
        for (int day = 0; day <= 1; day++) {
            final int ago = day;
            String prefix = day == 0 ? "Today" : "Yesterday";
            o.addProperty(prefix + "TotalProfit", money(profit(st, me, 0, date -> onDay(date, ago))));
            o.addProperty(prefix + "NextProfit", money(profit(st, me, 1, date -> onDay(date, ago))));
            o.addProperty(prefix + "GroupProfit", money(profit(st, me, 2, date -> onDay(date, ago))));
        }
        o.addProperty("Rule", s(config(st), "rule"));
        o.addProperty("Status", "1");
        o.addProperty("WithdrawCash", money(withdrawCash(st, me)));
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 推广奖金提现到余额（资金变动 25 推广收益）：核对发到绑定手机的验证码，没有可提现的奖金时失败 */
    static JsonElement withdraw(Req r) {
        JsonObject me = r.user(true);
        SmsHandlers.check(r.store, s(me, "Mobile"), r.get("VerifyCode"));
        double cash = withdrawCash(r.store, i(me, "UserID"));
        if (cash <= 0) throw new Req.Fail(-1, "没有可提现的推广奖金");
        JsonObject w = new JsonObject();
        w.add("UserID", me.get("UserID"));
        w.addProperty("Amount", cash);
        w.addProperty("CreateDate", Store.now());
        r.store.list("shareWithdrawals").add(w);
        FundsHandlers.change(r.store, me, FundsHandlers.PROMOTION, cash, "", "推广奖金提现");
        return Req.ok(money(cash));
    }

    /** 本月（Type 1）或上月（Type 2）的收益报表 BinefitReportBean */
    static JsonElement binefitReport(Req r) {
        int me = i(r.user(true), "UserID"), type = r.num("Type", 1);
        Store st = r.store;
        JsonObject o = new JsonObject();
        double one = profit(st, me, 1, date -> inMonth(date, type)), group = profit(st, me, 2, date -> inMonth(date, type));
        o.addProperty("TotalFee", money(one + group));
        o.addProperty("OneFee", money(one));
        o.addProperty("GroupFee", money(group));
        String[] names = {"One", "Group"};
        for (int level = 1; level <= 2; level++) {
            int clicks = 0, orders = 0;
            for (JsonObject c : each(st.list("shareClicks"))) {
                if (inMonth(Store.ago(i(c, "Ago")), type) && (level == 1 ? i(c, "UserID") == me : invitedBy(st, me, 1, i(c, "UserID")))) clicks++;
            }
            for (JsonObject ord : teamOrders(st, me, level)) if (inMonth(s(ord, "AcceptDate"), type)) orders++;
            o.addProperty(names[level - 1] + "ClickCount", String.valueOf(clicks));
            o.addProperty(names[level - 1] + "RegCount", String.valueOf(registered(st, me, level, date -> inMonth(date, type))));
            o.addProperty(names[level - 1] + "OrderCount", String.valueOf(orders));
        }
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    private static String statusText(JsonObject order) {
        switch (i(order, "Status")) {
            case 11: return "未接手";
            case 12: return "正在代练";
            case 13: return "等待验收";
            case 17: return "已结算";
            default: return "撤销中";
        }
    }

    /** Level 级被邀请人在 Type 所指月份接手的订单，Message 为总数，分页 */
    static JsonElement orderList(Req r) {
        int me = i(r.user(true), "UserID"), level = r.num("Level", 1) == 2 ? 2 : 1, type = r.num("Type", 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : teamOrders(r.store, me, level)) if (inMonth(s(o, "AcceptDate"), type)) list.add(o);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject item = new JsonObject();
            item.add("SerialNo", o.get("SerialNo"));
            item.add("Title", o.get("Title"));
            item.addProperty("Price", s(o, "Price"));
            item.addProperty("Game", s(r.store.game(s(o, "GameID")), "GameName"));
            item.addProperty("Status", statusText(o));
            item.addProperty("CancelStatus", i(o, "Status") > 13 && i(o, "Status") != 17 ? "申请撤销中" : "");
            item.addProperty("ChangeBal", s(o, "Price"));
            item.addProperty("PreBal", money(commission(r.store, o, level)));
            item.add("StartDate", o.get("AcceptDate"));
            items.add(item);
        }
        return r.page(items, 10);
    }

    /** 推广排行：有被邀请人的用户按 Type 所指月份的奖金排，URankBean */
    static JsonElement rank(Req r) {
        r.user(false);
        int type = r.num("Type", 1);
        Store st = r.store;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : each(st.accounts)) {
            int id = i(a, "UserID");
            if (invitees(st, id, 1).isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.add("Nickname", a.get("NickName"));
            o.addProperty("IconUrl", s(a, "IconUrl"));
            int accepted = 0;
            for (int level = 1; level <= 2; level++) for (JsonObject ord : teamOrders(st, id, level)) if (inMonth(s(ord, "AcceptDate"), type)) accepted++;
            o.addProperty("AcceptCount", String.valueOf(accepted));
            o.addProperty("LevelUser", String.valueOf(registered(st, id, 1, date -> inMonth(date, type)) + registered(st, id, 2, date -> inMonth(date, type))));
            o.addProperty("PreBal", money(profit(st, id, 0, date -> inMonth(date, type))));
            list.add(o);
        }
        list.sort(Comparator.comparingDouble((JsonObject o) -> d(o, "PreBal")).reversed());
        return Req.ok(Req.array(list));
    }

    /** 推广页的广告 [{Src, Link}] */
    static JsonElement ads(Req r, String key) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : each(config(r.store).getAsJsonArray(key))) {
            JsonObject o = new JsonObject();
            o.addProperty("Src", r.url(s(ad, "Src")));
            o.addProperty("Link", r.url(s(ad, "Link")));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 高价订单：未接手的公共订单里价格不低于 share.goodPrice 的，高价在前；Message 为总数 */
    static JsonElement goodLevelOrder(Req r) {
        r.user(false);
        String gameId = r.get("GameID");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) {
            if (i(o, "Status") != 11 || i(o, "IsPub") == 0 || d(o, "Price") < d(config(r.store), "goodPrice")) continue;
            if (!gameId.isEmpty() && !gameId.equals("0") && !gameId.equals(s(o, "GameID"))) continue;
            list.add(o);
        }
        list.sort(Comparator.comparingDouble((JsonObject o) -> d(o, "Price")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject item = new JsonObject();
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            item.add("SerialNo", o.get("SerialNo"));
            item.add("IsPub", o.get("IsPub"));
            item.addProperty("Game", s(at[0], "GameName"));
            item.addProperty("Zone", s(at[1], "ZoneName"));
            item.addProperty("Server", s(at[2], "ServerName"));
            item.add("Title", o.get("Title"));
            item.addProperty("Actor", "");
            item.addProperty("Price", s(o, "Price"));
            item.addProperty("ZoneServerID", s(at[2], "Code"));
            item.addProperty("Ensure", String.valueOf(i(o, "Ensure1") + i(o, "Ensure2")));
            item.addProperty("Status", s(o, "Status"));
            item.addProperty("InGoodPrice", i(o, "IsPub") == 2 ? "1" : "0");
            item.addProperty("TimeLimit", s(o, "TimeLimit"));
            item.addProperty("PostNickName", r.store.nickName(i(o, "CreateUserID")));
            items.add(item);
        }
        return r.page(items, 10);
    }

    /** 长图的头尾图片：Message 为状态栏颜色，头图按游戏，尾图是带分享人的二维码 */
    private static JsonElement longImage(Req r, String gameId, String topKey) {
        JsonObject me = r.user(false), o = new JsonObject();
        o.addProperty(topKey, r.url("/static/share_top_" + gameId + ".png"));
        o.addProperty("bottom", r.url("/static/share_qr_" + (me == null ? "0" : s(me, "UID")) + ".png"));
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject out = Req.ok(list);
        out.addProperty("Message", s(config(r.store), "imageColor"));
        return out;
    }

    /** 分享单个订单的长图 */
    static JsonElement shareOrderImg(Req r) {
        JsonObject order = r.store.order(r.get("SerialNo"));
        if (order == null) throw new Req.Fail(-1, "订单不存在");
        return longImage(r, s(order, "GameID"), "Src");
    }

    /** 分享一组同类订单的长图 */
    static JsonElement sameOrder(Req r) {
        if (r.store.game(r.get("GameID")) == null) throw new Req.Fail(-1, "游戏不存在");
        return longImage(r, r.get("GameID"), "top");
    }

    /** 推广素材：Result 为图片 [{ImgUrl}]，Message 为 {"Link": 推广注册链接, "ShareCopy": 当前文案} 的 JSON 文本 */
    static JsonElement createShare(Req r) {
        JsonObject me = r.user(true);
        JsonArray images = new JsonArray();
        for (JsonElement e : config(r.store).getAsJsonArray("images")) {
            JsonObject o = new JsonObject();
            o.addProperty("ImgUrl", r.url(e.getAsString()));
            images.add(o);
        }
        JsonObject message = new JsonObject();
        message.addProperty("Link", r.url("/share/reg?UID=" + s(me, "UID")));
        message.addProperty("ShareCopy", copy(r.store, me, false));
        JsonObject out = Req.ok(images);
        out.addProperty("Message", message.toString());
        return out;
    }

    /** 用户当前的推广文案；next 为真时换成下一条 */
    private static String copy(Store store, JsonObject me, boolean next) {
        JsonArray copies = config(store).getAsJsonArray("copies");
        int index = i(me, "ShareCopyIndex") + (next ? 1 : 0);
        me.addProperty("ShareCopyIndex", index % copies.size());
        return copies.get(index % copies.size()).getAsString();
    }

    /** 换一条推广文案 */
    static JsonElement setShareCopy(Req r) {
        return Req.ok(copy(r.store, r.user(true), true));
    }

    private static JsonObject account(Req r) {
        JsonObject a = r.store.account(r.num("UserID", 0));
        if (a == null) throw new Req.Fail(-1, "用户不存在");
        return a;
    }

    /** 用户的接单码设置（没有时按账号建一份默认的） */
    static JsonObject settings(Store store, JsonObject a) {
        for (JsonObject o : each(store.list("shareAcceptSettings"))) if (i(o, "UserID") == i(a, "UserID")) return o;
        JsonObject o = new JsonObject();
        o.add("UserID", a.get("UserID"));
        o.add("GameID", a.get("GameID"));
        o.addProperty("IsPub", 1);
        o.addProperty("IsRecommendedPrice", false);
        o.addProperty("IsCloseQQ", 0);
        o.addProperty("IsCloseBtn", 0);
        o.addProperty("IsGoodPrice", 1);
        o.addProperty("EwmUrl", "/static/ewm_" + s(a, "UID") + ".png");
        for (String k : new String[]{"Heroes", "Position", "LoLHeroes", "LoLPosition", "Zone"}) o.addProperty(k, "");
        store.list("shareAcceptSettings").add(o);
        return o;
    }

    /** 用户已结算的接单（GameID 不为 0 时只取这个游戏的），完成的在前 */
    static List<JsonObject> accepted(Store store, int userId, String gameId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(store.orders)) {
            if (i(o, "AcceptUserID") == userId && settled(o) && (gameId.isEmpty() || gameId.equals("0") || gameId.equals(s(o, "GameID")))) list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "AcceptDate")).reversed());
        return list;
    }

    /** 代练等级的名字 */
    static String grade(int powerLevel) {
        return powerLevel == 2 ? "中级代练" : powerLevel == 3 ? "高级代练" : "初级代练";
    }

    /** 接单码主页的用户资料 AcceptUserBean：LoginUserID 是看的人（算是否已关注），Online 1 表示有正在代练的订单 */
    static JsonElement acceptUser(Req r) {
        JsonObject a = account(r), set = settings(r.store, a), viewer = r.store.account(r.num("LoginUserID", 0));
        int id = i(a, "UserID"), gameId = i(set, "GameID"), beFocus = 0;
        for (JsonObject other : each(r.store.accounts)) for (JsonElement e : other.getAsJsonArray("Focus")) if (e.getAsInt() == id) beFocus++;
        boolean focused = false;
        if (viewer != null) for (JsonElement e : viewer.getAsJsonArray("Focus")) focused |= e.getAsInt() == id;
        String first = Store.now();
        for (JsonObject o : each(r.store.orders)) if (i(o, "AcceptUserID") == id && s(o, "AcceptDate").compareTo(first) < 0) first = s(o, "AcceptDate");
        JsonObject o = new JsonObject();
        o.addProperty("BeFocusCount", beFocus);
        o.addProperty("DiffDate", Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(first.substring(0, 10)), LocalDate.now())));
        for (String k : new String[]{"UID", "NickName", "UserID", "GameID"}) o.add(k, k.equals("GameID") ? set.get(k) : a.get(k));
        o.addProperty("Sign", s(a, "MySign"));
        o.addProperty("AcceptCount", accepted(r.store, id, "").size());
        o.addProperty("Game", s(r.store.game(String.valueOf(gameId)), "GameName"));
        JsonElement level = a.getAsJsonObject("PowerLevels").get(String.valueOf(gameId));
        int powerLevel = level == null ? 1 : level.getAsInt();
        // 代练师：在这个游戏有代练等级（同推荐高手）；Grade 是等级名，ImgUrl 是按等级的头图
        o.addProperty("GameTrainer", level == null ? 0 : 1);
        o.addProperty("Grade", grade(powerLevel));
        o.addProperty("Online", MeHandlers.busy(r, a));
        o.addProperty("EwmUrl", r.url(s(set, "EwmUrl")));
        o.addProperty("IsFocus", focused ? 1 : 0);
        o.addProperty("IconUrl", s(a, "IconUrl"));
        o.addProperty("PowerLevel", powerLevel);
        // 评分：最近一条评分记录的分（没有记录时为空）
        String score = "";
        int latest = Integer.MAX_VALUE;
        for (JsonObject c : each(r.store.list("shareScoreRecords"))) {
            if (i(c, "UserID") == id && i(c, "Ago") < latest) {
                latest = i(c, "Ago");
                score = s(c, "Score");
            }
        }
        o.addProperty("Score", score);
        o.addProperty("ImgUrl", r.url("/static/bg_accept_code" + powerLevel + ".png"));
        o.addProperty("QQ", i(set, "IsCloseQQ") == 1 ? "" : s(a, "QQ"));
        for (String k : new String[]{"Heroes", "Position", "LoLHeroes", "LoLPosition"}) o.add(k, set.get(k));
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 接单码的订单页：用户在 GameID 里已结算的接单，Message 为总数 */
    static JsonElement acceptList(Req r) {
        List<JsonObject> list = accepted(r.store, i(account(r), "UserID"), r.get("GameID"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject item = new JsonObject();
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            item.add("SerialNo", o.get("SerialNo"));
            item.add("Title", o.get("Title"));
            item.addProperty("Price", d(o, "Price"));
            item.addProperty("Game", s(at[0], "GameName"));
            item.addProperty("Zone", s(at[1], "ZoneName"));
            item.addProperty("Server", s(at[2], "ServerName"));
            item.add("UpdateDate", o.get("AcceptDate"));
            items.add(item);
        }
        return r.page(items, 20);
    }

    /** 接单码的收藏页：用户收藏的商城商品（账号的 mallCollections），预计赚按 PowerLevel 的返利比例，高级赚按高级的 */
    static JsonElement collectList(Req r) {
        JsonObject a = account(r);
        int level = Math.min(3, Math.max(1, r.num("PowerLevel", 1)));
        JsonArray rebates = config(r.store).getAsJsonArray("rebates");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : each(r.store.list("mallProducts"))) {
            if (!a.has("mallCollections") || !a.getAsJsonArray("mallCollections").contains(p.get("Id"))) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"Title", "Introduction"}) item.add(k, p.get(k));
            item.add("ID", p.get("Id"));
            item.add("SalesVolume", p.get("Salesvolume"));
            item.addProperty("Img", r.url(s(p, "Img")));
            item.addProperty("Price", d(p, "Price"));
            item.addProperty("Estimate", Math.round(d(p, "Price") * rebates.get(level - 1).getAsDouble() * 100) / 100.0);
            item.addProperty("Senior", Math.round(d(p, "Price") * rebates.get(2).getAsDouble() * 100) / 100.0);
            list.add(item);
        }
        return r.page(list, 20);
    }

    /** 登录用户的评分记录（shareScoreRecords），新的在前，分页 */
    static JsonElement scoreTermList(Req r) {
        int me = i(r.user(true), "UserID");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : each(r.store.list("shareScoreRecords"))) {
            if (i(c, "UserID") != me) continue;
            JsonObject o = new JsonObject();
            o.add("serialno", c.get("SerialNo"));
            o.addProperty("createdate", Store.ago(i(c, "Ago")));
            o.add("score", c.get("Score"));
            o.add("comment", c.get("Comment"));
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "createdate")).reversed());
        return r.page(list, 20);
    }

    /** 接单码设置 UserSetBean */
    static JsonElement setting(Req r) {
        JsonObject set = settings(r.store, account(r)).deepCopy();
        set.addProperty("Game", s(r.store.game(s(set, "GameID")), "GameName"));
        set.addProperty("EwmUrl", r.url(s(set, "EwmUrl")));
        JsonArray list = new JsonArray();
        list.add(set);
        return Req.ok(list);
    }

    /** 改接单码设置：擅长的英雄、位置按游戏存（107 王者、100 英雄联盟） */
    static JsonElement updateSetting(Req r) {
        JsonObject me = r.user(true), set = settings(r.store, me);
        if (r.store.game(r.get("GameID")) == null) throw new Req.Fail(-1, "游戏不存在");
        set.addProperty("GameID", r.num("GameID", 0));
        for (String k : new String[]{"IsPub", "IsCloseQQ", "IsCloseBtn", "IsGoodPrice"}) set.addProperty(k, r.num(k, i(set, k)));
        set.addProperty("IsRecommendedPrice", r.get("IsRecommendedPrice").equals("1"));
        String prefix = r.get("GameID").equals("100") ? "LoL" : "";
        set.addProperty(prefix + "Heroes", r.get("Heroes"));
        set.addProperty(prefix + "Position", r.get("Position"));
        set.addProperty("Zone", r.get("Zone"));
        return Req.ok("");
    }

    /** 记一次分享（订单或推广素材；推广报表的点击数里算上） */
    static JsonElement shareOrderClick(Req r) {
        JsonObject me = r.user(true);
        JsonObject c = new JsonObject();
        c.add("UserID", me.get("UserID"));
        c.addProperty("Ago", 0);
        r.store.list("shareClicks").add(c);
        return Req.ok("");
    }
}
