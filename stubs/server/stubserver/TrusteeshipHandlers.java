// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 托管发单（通通保）：公告、发布数、按段位估价、服务费、下单（实名、支付密码、余额、托管券）、我的托管单、详情、售后与订单操作。
 * 托管单存在种子的 trusteeshipOrders 里，状态 Status：10 待支付，11 待接单，12 托管中，13 待确认（售后中），14 异常，15 已完成，16 已取消，17 已关闭。
 */
class TrusteeshipHandlers {

    static void register(StubServer s) {
        s.uri("escrowBilling/GetReleaseOrder", TrusteeshipHandlers::releaseOrder);
        s.uri("escrowBilling/GetBillingUser", r -> Req.ok(String.valueOf(r.store.list("trusteeshipOrders").size())));
        s.uri("escrowBilling/GetTGRecommendPrice", TrusteeshipHandlers::recommendPrice);
        s.uri("escrowBilling/TGCalFee", TrusteeshipHandlers::calFee);
        s.uri("escrowBilling/TGOrderAdd", TrusteeshipHandlers::orderAdd);
        s.uri("escrowBilling/GetTGOrderList", TrusteeshipHandlers::orderList);
        s.uri("escrowBilling/GetTGOrderInfo", TrusteeshipHandlers::orderInfo);
        s.uri("escrowBilling/TGOrderCancel", TrusteeshipHandlers::orderCancel);
        s.uri("escrowBilling/OrderOperating", TrusteeshipHandlers::orderOperating);
    }

    /** 滚动公告：最近的托管单 [{Title}]，新的在前，最多 10 条 */
    static JsonElement releaseOrder(Req r) {
        List<JsonObject> list = each(r.store.list("trusteeshipOrders"));
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "CreateDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : list.subList(0, Math.min(10, list.size()))) {
            String name = r.store.nickName(i(o, "UserID"));
            JsonObject item = new JsonObject();
            item.addProperty("Title", (name.isEmpty() ? "" : name.charAt(0) + "**") + " 托管了「" + s(o, "Title") + "」");
            out.add(item);
        }
        return Req.ok(out);
    }

    /** 标题里依次出现的段位（按游戏的段位表，取最长的名字），在段位表中的下标 */
    private static List<Integer> ranks(JsonObject game, String title) {
        List<String> levels = new ArrayList<>();
        for (JsonObject t : each(game == null ? null : game.getAsJsonArray("Tiers"))) {
            for (JsonElement e : t.getAsJsonArray("Levels")) levels.add(e.getAsString());
        }
        List<Integer> found = new ArrayList<>();
        for (int k = 0; k < title.length(); ) {
            int best = -1;
            for (int j = 0; j < levels.size(); j++) {
                if (title.startsWith(levels.get(j), k) && (best < 0 || levels.get(j).length() > levels.get(best).length())) best = j;
            }
            if (best < 0) {
                k++;
            } else {
                found.add(best);
                k += levels.get(best).length();
            }
        }
        return found;
    }

    /** 服务费：价格的 5%，至少 1 元 */
    private static int fee(int price) {
        return Math.max(1, Math.round(price * 0.05f));
    }

    /**
     * 按段位估价：Title 里的起止段位（如 "黄金IV-铂金III"）之间每一小段 10 元（优选），普通 8 元，每段 6 小时；
     * 区服的游戏没有这两个段位或终点不高于起点时回 -2。
     */
    static JsonElement recommendPrice(Req r) {
        JsonObject[] at = r.store.server(r.get("ZoneServerID"));
        if (at == null) throw new Req.Fail(-2, "请选择游戏区服");
        List<Integer> found = ranks(at[0], r.get("Title"));
        int steps = found.size() < 2 ? 0 : found.get(found.size() - 1) - found.get(0);
        if (steps <= 0) throw new Req.Fail(-2, "请选择正确的段位");
        JsonObject o = new JsonObject();
        o.addProperty("baseprice", String.valueOf(steps * 10));
        o.addProperty("lowestprice", String.valueOf(steps * 8));
        o.addProperty("minprice", String.valueOf(steps * 8));
        o.addProperty("minprice2", String.valueOf(fee(steps * 10)));
        o.addProperty("timelimit", String.valueOf(steps * 6));
        o.addProperty("ensure1", "0");
        o.addProperty("ensure2", "0");
        o.addProperty("task", r.get("Title"));
        o.addProperty("eaprice", "0");
        o.addProperty("eatitle", "");
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 服务费 [{tgfee}]，按 Price 算 */
    static JsonElement calFee(Req r) {
        int price = r.num("Price", 0);
        if (price <= 0) throw new Req.Fail(-2, "价格有误");
        JsonObject o = new JsonObject();
        o.addProperty("tgfee", fee(price));
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 下单、售后等的结果 [{Result, Err, Msg}]（外层 ReturnCode 1） */
    private static JsonObject result(int code, String err) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", code);
        o.addProperty("Err", err);
        o.addProperty("Msg", "");
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject out = Req.ok(list);
        if (code == 1) out.addProperty("Message", err);
        return out;
    }

    /** 支付密码：Http.encryptionPs(密码, UID)，未设置支付密码时不通过 */
    static boolean payPassOk(Req r, JsonObject me) {
        return !s(me, "PayPass").isEmpty() && r.get("PayPass").equalsIgnoreCase(Req.encryptPass(s(me, "PayPass"), s(me, "UID")));
    }

    private static JsonObject shop(Req r) {
        for (JsonObject shop : each(r.store.shops)) if (s(shop, "ShopID").equals(r.get("ShopID"))) return shop;
        return null;
    }

    /**
     * 托管下单：店铺须在营业，验支付密码（错回 -11），用了托管券（IsTuoGuan 为 1、未用未过期、满 PubPrice）时减去券额，
     * 可用余额须够 价格 - 券额 + 保险（不够回 -3）；价格减券额冻结，保险费直接扣（资金变动 35 人寿保险支付）并出保单。新单状态 11（待接单），单号 D2024T…。
     */
    static JsonElement orderAdd(Req r) {
        JsonObject me = r.user(true);
        JsonObject shop = shop(r);
        if (shop == null || i(shop, "Status") != 1) return result(-2, shop == null ? "店铺不存在" : s(shop, "Msg"));
        JsonObject[] at = r.store.server(r.get("ZoneServerID"));
        if (at == null) return result(-2, "请选择游戏区服");
        int price = r.num("Price", 0), insurance = r.num("Insurance", 0);
        if (price <= 0 || r.get("Title").trim().isEmpty()) return result(-2, "订单信息有误");
        if (!payPassOk(r, me)) return result(-11, "支付密码错误");
        JsonObject ticket = null;
        for (JsonObject t : each(r.store.tickets)) {
            if (s(t, "ID").equals(r.get("TicketID")) && i(t, "UserID") == i(me, "UserID") && i(t, "IsTuoGuan") == 1 && i(t, "Status") == 0
                    && s(t, "EndDate").compareTo(Store.now()) > 0 && i(t, "PubPrice") <= price) ticket = t;
        }
        int cut = ticket == null ? 0 : i(ticket, "Amount");
        if (d(me, "SumBal") - d(me, "FreezeBal") < price - cut + insurance) return result(-3, "余额不足，请先充值");
        if (ticket != null) ticket.addProperty("Status", 1);
        JsonArray orders = r.store.list("trusteeshipOrders");
        JsonObject o = new JsonObject();
        o.addProperty("SerialNo", String.format("D2024T%03d", orders.size() + 1));
        o.add("UserID", me.get("UserID"));
        o.addProperty("ShopID", r.get("ShopID"));
        o.add("ServerID", at[2].get("ServerID"));
        o.addProperty("Title", r.get("Title").trim());
        o.addProperty("Price", price);
        o.addProperty("TGFee", r.num("TGFee", 0));
        o.addProperty("TimeLimit", r.num("TimeLimit", 24));
        for (String k : new String[]{"GameAcc", "GamePass", "Actor", "CurrInfo", "GameMobile"}) o.addProperty(k, r.get(k));
        o.addProperty("TicketAmount", cut);
        o.addProperty("Status", 11);
        o.addProperty("CreateDate", Store.now());
        orders.add(o);
        if (insurance > 0) InsuranceHandlers.addPolicy(r.store, me, s(o, "SerialNo"), insurance);
        FundsHandlers.freeze(r.store, me, 10, s(o, "SerialNo"), price - cut);
        FundsHandlers.change(r.store, me, FundsHandlers.LIFE_INSURANCE, -insurance, s(o, "SerialNo"), "代练安全险投保");
        return result(1, "托管成功");
    }

    /** 我的托管单，可按游戏、标题、状态筛选，新的在前，分页；Message 是总条数 */
    static JsonElement orderList(Req r) {
        JsonObject me = r.user(true);
        String gameId = r.get("GameId"), title = r.get("Title").trim(), status = r.get("Status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(r.store.list("trusteeshipOrders"))) {
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            if (i(o, "UserID") != i(me, "UserID") || at == null) continue;
            if (!gameId.isEmpty() && !gameId.equals(s(at[0], "GameID")) || !title.isEmpty() && !s(o, "Title").contains(title)) continue;
            if (!status.isEmpty() && !status.equals(s(o, "Status"))) continue;
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "CreateDate")).reversed());
        int size = Math.max(1, r.num("PageSize", 10)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject o : list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size))) {
            JsonObject item = new JsonObject(), info = info(r, o);
            for (String k : new String[]{"Title", "Status", "Price", "Actor", "Game", "Zone", "Server"}) item.add(k, info.get(k.toLowerCase()));
            item.add("Serialno", info.get("serialno"));
            item.add("Policyserialno", info.get("policyserialno"));
            item.addProperty("Policystatus", s(info, "policystatus"));
            page.add(item);
        }
        JsonObject out = Req.ok(page);
        out.addProperty("Message", String.valueOf(list.size()));
        return out;
    }

    /** 托管单详情的字段（MyInsuranceDetailsBean.ResultBean 的小写名） */
    private static JsonObject info(Req r, JsonObject o) {
        JsonObject[] at = r.store.server(s(o, "ServerID"));
        JsonObject out = new JsonObject();
        out.addProperty("serialno", s(o, "SerialNo"));
        out.add("userid", o.get("UserID"));
        out.addProperty("shopid", s(o, "ShopID"));
        out.addProperty("createdate", s(o, "CreateDate"));
        out.addProperty("zoneserverid", s(at[2], "Code"));
        for (String k : new String[]{"Title", "Price", "TimeLimit", "GameAcc", "GamePass", "Actor", "CurrInfo", "GameMobile", "Status", "TGFee", "TicketAmount"}) {
            out.add(k.toLowerCase(), o.get(k));
        }
        out.addProperty("pressordernumber", i(o, "Pressed"));
        out.addProperty("changepasscount", i(o, "PassChanged"));
        out.addProperty("changepowerlevelingcount", i(o, "TrainerChanged"));
        LocalDateTime end = LocalDateTime.parse(s(o, "CreateDate"), Store.FMT).plusHours(i(o, "TimeLimit"));
        out.addProperty("enddate", end.format(Store.FMT));
        long left = Math.max(0, Duration.between(LocalDateTime.now(), end).toMinutes());
        out.addProperty("leavetime", left / 60 + "小时" + left % 60 + "分");
        out.addProperty("game", s(at[0], "GameName"));
        out.addProperty("zone", s(at[1], "ZoneName"));
        out.addProperty("server", s(at[2], "ServerName"));
        out.addProperty("cancelcmt", s(o, "Comment"));
        out.addProperty("insurance", 0);
        out.addProperty("policyserialno", "");
        out.addProperty("AddPriceLimit", 50);
        InsuranceHandlers.policyInfo(r.store, s(o, "SerialNo"), out, true);
        return out;
    }

    private static JsonObject myOrder(Req r, JsonObject me) {
        for (JsonObject o : each(r.store.list("trusteeshipOrders"))) {
            if (s(o, "SerialNo").equals(r.get("SerialNo")) && i(o, "UserID") == i(me, "UserID")) return o;
        }
        throw new Req.Fail(-2, "订单不存在");
    }

    static JsonElement orderInfo(Req r) {
        JsonArray list = new JsonArray();
        list.add(info(r, myOrder(r, r.user(true))));
        return Req.ok(list);
    }

    /**
     * 售后：Flag 0 申请（待接单或待支付的单，验支付密码，错回 -2），单进入 13（待确认），记下原因和图片；
     * Flag 1 撤销售后，单回到申请前的状态。
     */
    static JsonElement orderCancel(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        int status = i(o, "Status");
        if (r.get("Flag").equals("1")) {
            if (status != 13) return result(-1, "订单不在售后中");
            o.addProperty("Status", i(o, "StatusBefore"));
            return result(1, "已取消售后");
        }
        if (status != 10 && status != 11) return result(-1, "当前状态不能申请售后");
        if (!payPassOk(r, me)) return result(-2, "支付密码错误");
        o.addProperty("StatusBefore", status);
        o.addProperty("Status", 13);
        o.addProperty("Comment", r.get("Comment"));
        o.addProperty("ImgUrl", r.get("ImgUrl"));
        o.addProperty("PayLevelBal", r.num("PayLevelBal", 0));
        return result(1, "售后申请已提交");
    }

    /**
     * 订单操作 Kind：0 补款（Val 元，验支付密码，错回 -3，余额须够，价格加上并冻结），2 改游戏密码（Val），3 催单，回 {ReturnCode, Message}；
     * 4 更换代练（售后页，代练战绩不理想；售后页只开给待支付、待接单的单）：记下一次更换、另找代练，回下单那样的结果。
     */
    static JsonElement orderOperating(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        String val = r.get("Val").trim();
        switch (r.num("Kind", -1)) {
            case 0:
                int add = r.num("Val", 0);
                if (add <= 0) throw new Req.Fail(-2, "请输入补款金额");
                if (!payPassOk(r, me)) throw new Req.Fail(-3, "支付密码错误");
                if (d(me, "SumBal") - d(me, "FreezeBal") < add) throw new Req.Fail(-4, "余额不足，请先充值");
                o.addProperty("Price", i(o, "Price") + add);
                FundsHandlers.freeze(r.store, me, 14, s(o, "SerialNo"), add);
                break;
            case 2:
                if (val.isEmpty()) throw new Req.Fail(-2, "请输入修改密码");
                o.addProperty("GamePass", val);
                o.addProperty("PassChanged", i(o, "PassChanged") + 1);
                break;
            case 3:
                o.addProperty("Pressed", i(o, "Pressed") + 1);
                break;
            case 4:
                o.addProperty("TrainerChanged", i(o, "TrainerChanged") + 1);
                return result(1, "已申请更换代练，我们将在第一时间处理");
            default:
                throw new Req.Fail(-2, "操作有误");
        }
        return Req.ok("");
    }


}
