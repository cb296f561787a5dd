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
 * 另有高价订单、订单分享链接、推广广告。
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
        s.uri("share/ShareOrder", ShareHandlers::shareOrder);
        s.uri("share/ShareOrderClick", ShareHandlers::shareOrderClick);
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

    /** 推广奖金提现到余额：核对发到绑定手机的验证码，没有可提现的奖金时失败 */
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
        me.addProperty("SumBal", d(me, "SumBal") + cash);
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
        int size = Math.max(1, r.num("PageSize", 10)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int k = from; k < Math.min(list.size(), from + size); k++) {
            JsonObject o = list.get(k), item = new JsonObject();
            item.add("SerialNo", o.get("SerialNo"));
            item.add("Title", o.get("Title"));
            item.addProperty("Price", s(o, "Price"));
            item.addProperty("Game", s(r.store.game(s(o, "GameID")), "GameName"));
            item.addProperty("Status", statusText(o));
            item.addProperty("CancelStatus", i(o, "Status") > 13 && i(o, "Status") != 17 ? "申请撤销中" : "");
            item.addProperty("ChangeBal", s(o, "Price"));
            item.addProperty("PreBal", money(commission(r.store, o, level)));
            item.add("StartDate", o.get("AcceptDate"));
            page.add(item);
        }
        JsonObject out = Req.ok(page);
        out.addProperty("Message", String.valueOf(list.size()));
        return out;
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
        int size = Math.max(1, r.num("PageSize", 10)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int k = from; k < Math.min(list.size(), from + size); k++) {
            JsonObject o = list.get(k), item = new JsonObject();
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
            page.add(item);
        }
        JsonObject out = Req.ok(page);
        out.addProperty("Message", String.valueOf(list.size()));
        return out;
    }

    /** 订单的分享链接 ShareOrderBean：登录用户分享时 Status 1（带推广人），游客 0 */
    static JsonElement shareOrder(Req r) {
        JsonObject me = r.user(false);
        JsonObject order = r.store.order(r.get("SerialNo"));
        if (order == null) throw new Req.Fail(-1, "订单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("Rule", s(config(r.store), "orderShareRule"));
        o.addProperty("Status", me == null ? 0 : 1);
        o.addProperty("Link", r.url("/share/order?SerialNo=" + s(order, "SerialNo") + "&Z=" + r.get("Z") + (me == null ? "" : "&UID=" + s(me, "UID"))));
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 记一次分享（推广链接被点的次数里算上） */
    static JsonElement shareOrderClick(Req r) {
        JsonObject me = r.user(true);
        JsonObject c = new JsonObject();
        c.add("UserID", me.get("UserID"));
        c.addProperty("Ago", 0);
        r.store.list("shareClicks").add(c);
        return Req.ok("");
    }
}
