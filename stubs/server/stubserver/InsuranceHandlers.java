// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 代练安全险（订单保险）：保费档位、投保、加保、退保、实名信息、理赔申请与详情、理赔结果已读；
 * 通通保（皮肤险）：客服、可投保的订单、我的保单、保单详情、申请与取消退款。
 * 保单存在种子的 insurancePolicies 里，OrderSerialNo 指向订单（托管单或普通订单）；
 * 保单状态 Status：10 保障中，11 理赔申请中，12 已理赔，13 保障结束，14 已退保（订单不再有它）；理赔状态 ClaimState：0 理赔中，1 通过，2 不通过。
 */
class InsuranceHandlers {

    static void register(StubServer s) {
        s.uri("revision/LifeInsurancePrice1", InsuranceHandlers::price);
        s.uri("revision/LifeInsurancePrice", InsuranceHandlers::prices);
        s.uri("revision/LifeInsuranceAdd", InsuranceHandlers::add);
        s.uri("revision/LifeInsuranceModify", InsuranceHandlers::modify);
        s.uri("revision/LifeInsuranceCancel", InsuranceHandlers::cancel);
        s.uri("revision/LifeInsuranceIDCard", InsuranceHandlers::idCard);
        s.uri("revision/LifeInsuranceClaim", InsuranceHandlers::claim);
        s.uri("revision/LifeInsuranceTuoGuanClaimDetail", InsuranceHandlers::claimDetail);
        s.uri("revision/LifeInsuranceClaimDetail", InsuranceHandlers::claimDetail);
        s.uri("revision/LifeInsuranceClaimReadModify", InsuranceHandlers::claimRead);
        s.uri("share/CustomerSetting", InsuranceHandlers::customerSetting);
        s.uri("revision/InsuranceOrderList", InsuranceHandlers::insurableOrders);
        s.uri("revision/InsuranceList", InsuranceHandlers::skinList);
        s.uri("revision/InsuranceDetail", InsuranceHandlers::skinDetail);
        s.uri("revision/InsuranceCancelApply", InsuranceHandlers::skinRefund);
        s.uri("revision/InsuranceCancelRecovery", InsuranceHandlers::skinRefundCancel);
        s.uri("revision/InsuranceAdd", InsuranceHandlers::skinAdd);
        s.uri("revision/InsurancePayApply", InsuranceHandlers::skinClaim);
    }

    /** 保费档位 [{Price, Default}]：订单价格的 5%、10%、15%（至少 1、2、3 元）和不投保（0，默认） */
    static JsonElement price(Req r) {
        int unit = unit(r);
        JsonArray list = new JsonArray();
        for (int k = 1; k <= 4; k++) {
            JsonObject o = new JsonObject();
            o.addProperty("Price", k == 4 ? 0 : unit * k);
            o.addProperty("Default", k == 4 ? 1 : 0);
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 保费的一档：订单价格的 5%，至少 1 元 */
    private static int unit(Req r) {
        return Math.max(1, r.num("Price", 0) / 20);
    }

    /** 订单详情里加保的保费档位 [一档, 两档, 三档] */
    static JsonElement prices(Req r) {
        JsonArray list = new JsonArray();
        for (int k = 1; k <= 3; k++) list.add(unit(r) * k);
        return Req.ok(list);
    }

    /** 订单的保单（退保了的不算），没有时为 null */
    static JsonObject policyOf(Store store, String orderSerialNo) {
        for (JsonObject p : each(store.list("insurancePolicies"))) if (s(p, "OrderSerialNo").equals(orderSerialNo) && i(p, "Status") != 14) return p;
        return null;
    }

    /** 为订单投保：保单号 BD101000 起，保障中，最高赔付为保费的 20 倍 */
    static JsonObject addPolicy(Store store, JsonObject me, String orderSerialNo, int price) {
        JsonArray policies = store.list("insurancePolicies");
        JsonObject p = new JsonObject();
        p.addProperty("PolicySerialNo", "BD" + (101000 + policies.size()));
        p.addProperty("OrderSerialNo", orderSerialNo);
        p.add("UserID", me.get("UserID"));
        p.addProperty("Price", price);
        p.addProperty("MaxClaimAmount", price * 20);
        p.addProperty("Status", 10);
        p.addProperty("Stamp", 1);
        p.addProperty("CreateDate", Store.now());
        p.addProperty("ClaimState", "");
        p.addProperty("ClaimIsRead", 1);
        policies.add(p);
        return p;
    }

    /** 请求的 SerialNo 所指的保单 */
    private static JsonObject policy(Req r) {
        for (JsonObject p : each(r.store.list("insurancePolicies"))) if (s(p, "PolicySerialNo").equals(r.get("SerialNo"))) return p;
        throw new Req.Fail(-2, "保单不存在");
    }

    /** 为自己发布的普通订单补买保险（订单列表的 InsBuyDialog）：验支付密码（错回 -3），可用余额须够保费，保费直接扣（资金变动 35 人寿保险支付，记在订单号下） */
    static JsonElement add(Req r) {
        JsonObject me = r.user(true), o = r.store.order(r.get("SerialNo"));
        int price = r.num("Price", 0);
        if (o == null || i(o, "CreateUserID") != i(me, "UserID")) throw new Req.Fail(-2, "订单不存在");
        if (policyOf(r.store, s(o, "SerialNo")) != null) throw new Req.Fail(-2, "该订单已投保");
        if (price <= 0) throw new Req.Fail(-2, "请选择保费");
        if (!TrusteeshipHandlers.payPassOk(r, me)) throw new Req.Fail(-3, "支付密码错误");
        if (d(me, "SumBal") - d(me, "FreezeBal") < price) throw new Req.Fail(-4, "余额不足，请先充值");
        FundsHandlers.change(r.store, me, FundsHandlers.LIFE_INSURANCE, -price, s(o, "SerialNo"), "代练安全险投保");
        addPolicy(r.store, me, s(o, "SerialNo"), price);
        JsonObject out = Req.ok("");
        out.addProperty("Message", "购买成功");
        return out;
    }

    /** 保障中的保单，Stamp 须与保单一致（保单改过后旧页面提交回 -2） */
    private static JsonObject protecting(Req r) {
        JsonObject p = policy(r);
        if (i(p, "Status") != 10) throw new Req.Fail(-2, "保单当前不能修改");
        if (!r.get("Stamp").equals(s(p, "Stamp"))) throw new Req.Fail(-2, "保单已变更，请刷新后重试");
        return p;
    }

    /** 加保（订单详情）：保费只能提高，验投保人的支付密码（错回 -3），可用余额须够差价，差价直接扣（也记 35）；最高赔付仍为保费的 20 倍。请求不带用户 */
    static JsonElement modify(Req r) {
        JsonObject p = protecting(r), me = r.store.account(i(p, "UserID"));
        int price = r.num("Price", 0), more = price - i(p, "Price");
        if (more <= 0) throw new Req.Fail(-2, "保费只能提高");
        if (!TrusteeshipHandlers.payPassOk(r, me)) throw new Req.Fail(-3, "支付密码错误");
        if (d(me, "SumBal") - d(me, "FreezeBal") < more) throw new Req.Fail(-4, "余额不足，请先充值");
        FundsHandlers.change(r.store, me, FundsHandlers.LIFE_INSURANCE, -more, s(p, "OrderSerialNo"), "代练安全险加保");
        p.addProperty("Price", price);
        p.addProperty("MaxClaimAmount", price * 20);
        p.addProperty("Stamp", i(p, "Stamp") + 1);
        JsonObject out = Req.ok("");
        out.addProperty("Message", "保费已修改");
        return out;
    }

    /** 退保（订单详情）：订单还没人接手时才可以，须有原因；保费退回投保人（资金变动 36 人寿保险退款），保单转为 14（已退保）。请求不带用户 */
    static JsonElement cancel(Req r) {
        JsonObject p = protecting(r), o = r.store.order(s(p, "OrderSerialNo"));
        if (o == null || i(o, "Status") != 11) throw new Req.Fail(-2, "订单已被接手，不能退保");
        if (r.get("Reason").trim().isEmpty()) throw new Req.Fail(-2, "请输入退保原因");
        JsonObject me = r.store.account(i(p, "UserID"));
        FundsHandlers.change(r.store, me, FundsHandlers.LIFE_REFUND, i(p, "Price"), s(p, "OrderSerialNo"), "代练安全险退保");
        p.addProperty("Status", 14);
        p.addProperty("CancelReason", r.get("Reason").trim());
        JsonObject out = Req.ok("");
        out.addProperty("Message", "退保成功，保费已退回");
        return out;
    }

    /** 理赔用的实名信息 [{RealName, IDCard}]（证件号只露首尾），未实名回 -2 */
    static JsonElement idCard(Req r) {
        JsonObject me = r.user(true);
        if (!s(me, "HaveRealName").equals("1")) throw new Req.Fail(-2, "请先完成实名认证");
        JsonObject o = new JsonObject();
        o.addProperty("RealName", s(me, "RealName"));
        String card = s(me, "IDCard");
        o.addProperty("IDCard", card.length() > 8 ? card.substring(0, 4) + "**********" + card.substring(card.length() - 4) : card);
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /**
     * 理赔申请：保单须在保障中，Stamp 须与保单一致（保单改过后旧页面提交回 -3），须有截图、原因、银行卡和地区；
     * 保单转为理赔申请中，理赔状态 0，结果未读。请求不带用户。
     */
    static JsonElement claim(Req r) {
        JsonObject p = policy(r);
        if (i(p, "Status") != 10) throw new Req.Fail(-2, "保单当前不能申请理赔");
        if (!r.get("Stamp").equals(s(p, "Stamp"))) throw new Req.Fail(-3, "保单已变更，请刷新后重试");
        if (r.get("Img").isEmpty()) throw new Req.Fail(-2, "请上传至少一张封号提示截图");
        for (String k : new String[]{"Comment", "BankID", "BankAcc", "ProvinceCode", "CityCode"}) {
            if (r.get(k).trim().isEmpty()) throw new Req.Fail(-2, "请填写完整的理赔信息");
        }
        for (String k : new String[]{"Img", "StartDate", "EndDate", "Comment", "ProvinceCode", "CityCode", "BankID", "BankAcc"}) p.addProperty(k, r.get(k).trim());
        p.addProperty("Status", 11);
        p.addProperty("ClaimState", "0");
        p.addProperty("ClaimDate", Store.now());
        p.addProperty("ClaimIsRead", 0);
        JsonObject out = Req.ok("");
        out.addProperty("Message", "理赔申请已提交");
        return out;
    }

    /** 理赔详情（ClaimDetailBean）[{UID, SerialNo, RelaSerialNo, Comment, Img, StartDate, EndDate, BankAcc, Price, MaxPrice, ClaimAmount, UpdateDate}]，请求不带用户 */
    static JsonElement claimDetail(Req r) {
        JsonObject p = policy(r);
        JsonObject o = new JsonObject();
        o.addProperty("UID", s(r.store.account(i(p, "UserID")), "UID"));
        o.addProperty("SerialNo", s(p, "PolicySerialNo"));
        o.addProperty("RelaSerialNo", s(p, "OrderSerialNo"));
        for (String k : new String[]{"Comment", "Img", "StartDate", "EndDate", "BankAcc", "ClaimAmount", "ClaimRate", "UpdateDate"}) o.addProperty(k, s(p, k));
        o.addProperty("ActualLimit", s(p, "MaxClaimAmount"));
        o.addProperty("Price", i(p, "Price"));
        o.addProperty("MaxPrice", i(p, "MaxClaimAmount"));
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 理赔结果已读（按保单号，请求不带用户） */
    static JsonElement claimRead(Req r) {
        policy(r).addProperty("ClaimIsRead", 1);
        return Req.ok("");
    }

    /**
     * 订单的保单字段，订单没有保单时不加：普通订单的详情和列表行用 OrderDeatilsBean 的名字，
     * 托管单详情用 MyInsuranceDetailsBean.ResultBean 的小写名（lowerCase）
     */
    static void policyInfo(Store store, String orderSerialNo, JsonObject out, boolean lowerCase) {
        JsonObject p = policyOf(store, orderSerialNo);
        if (p == null) return;
        JsonObject info = new JsonObject();
        info.addProperty("Insurance", i(p, "Price"));
        info.addProperty("MaxClaimAmount", i(p, "MaxClaimAmount"));
        info.addProperty("PolicySerialNo", s(p, "PolicySerialNo"));
        info.addProperty("PolicyStatus", i(p, "Status"));
        info.addProperty("PolicyStamp", i(p, "Stamp"));
        info.addProperty("LeavePolicy", i(p, "Status") == 13 ? "" : "保障至订单完成后7天");
        info.addProperty("ClaimState", s(p, "ClaimState"));
        info.addProperty("ClaimComment", s(p, "Comment"));
        info.addProperty("ClaimDate", s(p, "ClaimDate"));
        info.addProperty("ClaimAmount", (int) d(p, "ClaimAmount"));
        info.addProperty("ClaimIsRead", i(p, "ClaimIsRead"));
        for (String k : info.keySet()) out.add(lowerCase ? k.toLowerCase() : k, info.get(k));
    }

    // ---- 通通保（皮肤险）：保单存在种子的 insuranceSkinPolicies 里，状态 Status 见 status_insurace_arr（下标 = Status - 9），
    // 10 待生效，11 保障中，12 理赔审核中，13 理赔中，14 已理赔，15 已退保，18 退款申请中；IsRefund 为 1 时还在犹豫期，可申请退款。

    /** 客服 [{Value}]，取自 insuranceCustomerService */
    static JsonElement customerSetting(Req r) {
        return Req.ok(r.store.list("insuranceCustomerService").deepCopy());
    }

    /** 可投保的订单：本人发布的该游戏订单中还没有通通保的（LastDate 限时购买至发布后 24 小时），[{SerialNo, LastDate, GameAcc, NActor, Rank, Level, day7, day15, day30}]，分页；Message 是总条数 */
    static JsonElement insurableOrders(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) {
            if (i(o, "CreateUserID") != i(me, "UserID") || !s(o, "GameID").equals(r.get("GameID")) || skinOf(r.store, s(o, "SerialNo")) != null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("SerialNo", s(o, "SerialNo"));
            item.addProperty("LastDate", LocalDateTime.parse(s(o, "CreateDate"), Store.FMT).plusHours(24).format(Store.FMT));
            item.addProperty("GameAcc", s(o, "GameAcc"));
            item.addProperty("NActor", s(o, "Actor"));
            item.addProperty("Rank", s(o, "Title"));
            item.addProperty("Level", i(o, "AcceptPowerLevel"));
            item.addProperty("day7", skinPrice(o, 7));
            item.addProperty("day15", skinPrice(o, 15));
            item.addProperty("day30", skinPrice(o, 30));
            list.add(item);
        }
        return r.page(list, 20);
    }

    /** 通通保保费：订单价格的 10%（至少 1 元）保 7 天，15 天两倍，30 天三倍 */
    private static double skinPrice(JsonObject order, int days) {
        return Math.max(1, d(order, "Price") / 10) * (days == 7 ? 1 : days == 15 ? 2 : 3);
    }

    private static JsonObject skinOf(Store store, String orderSerialNo) {
        for (JsonObject p : each(store.list("insuranceSkinPolicies"))) if (s(p, "OrderSerialNo").equals(orderSerialNo)) return p;
        return null;
    }

    private static JsonObject mySkin(Req r, JsonObject me) {
        for (JsonObject p : each(r.store.list("insuranceSkinPolicies"))) {
            if (s(p, "SerialNo").equals(r.get("SerialNo")) && (me == null || i(p, "UserID") == i(me, "UserID"))) return p;
        }
        throw new Req.Fail(-2, "保单不存在");
    }

    /** 保单的游戏、大区、服务器名 */
    private static JsonObject skinItem(Req r, JsonObject p, String... keys) {
        JsonObject[] at = r.store.server(s(p, "ServerID"));
        JsonObject o = new JsonObject();
        o.addProperty("Game", at == null ? "" : s(at[0], "GameName"));
        o.addProperty("Zone", at == null ? "" : s(at[1], "ZoneName"));
        o.addProperty("Server", at == null ? "" : s(at[2], "ServerName"));
        for (String k : keys) o.add(k, p.get(k));
        return o;
    }

    /** 我的通通保，Status 为 0 时全部，新的在前，分页；Message 是总条数 */
    static JsonElement skinList(Req r) {
        JsonObject me = r.user(true);
        int status = r.num("Status", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : each(r.store.list("insuranceSkinPolicies"))) {
            if (i(p, "UserID") == i(me, "UserID") && s(p, "GameID").equals(r.get("GameID")) && (status == 0 || i(p, "Status") == status)) list.add(p);
        }
        list.sort(Comparator.comparing((JsonObject p) -> s(p, "CreateDate")).reversed());
        int size = Math.max(1, r.num("PageSize", 10)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject p : list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size))) {
            page.add(skinItem(r, p, "SerialNo", "NActor", "Rank", "ServerDay", "Status", "Px", "CreateDate", "UpdateDate"));
        }
        JsonObject out = Req.ok(page);
        out.addProperty("Message", String.valueOf(list.size()));
        return out;
    }

    static JsonElement skinDetail(Req r) {
        JsonObject p = mySkin(r, r.user(true));
        JsonArray list = new JsonArray();
        list.add(skinItem(r, p, "SerialNo", "GameAcc", "NActor", "Rank", "ServerDay", "Status", "IsRefund", "CreateDate", "UpdateDate", "StartDate", "EndDate"));
        return Req.ok(list);
    }

    /** 申请退款：只在犹豫期内（IsRefund 1）、保障中或待生效时，须有原因和说明；保单转为 18（退款申请中） */
    static JsonElement skinRefund(Req r) {
        JsonObject p = mySkin(r, r.user(true));
        int status = i(p, "Status");
        if (i(p, "IsRefund") != 1 || status != 10 && status != 11) throw new Req.Fail(-2, "当前保单不能申请退款");
        if (r.get("Reason").trim().isEmpty() || r.get("Comment").trim().isEmpty()) throw new Req.Fail(-2, "请填写退款原因和说明");
        p.addProperty("StatusBefore", status);
        p.addProperty("Status", 18);
        p.addProperty("RefundReason", r.get("Reason").trim() + "#" + r.get("Comment").trim());
        p.addProperty("UpdateDate", Store.now());
        JsonObject out = Req.ok("");
        out.addProperty("Message", "退款申请已提交");
        return out;
    }

    /** 取消退款：保单回到申请前的状态（请求不带用户） */
    static JsonElement skinRefundCancel(Req r) {
        JsonObject p = mySkin(r, null);
        if (i(p, "Status") != 18) throw new Req.Fail(-2, "保单不在退款申请中");
        p.addProperty("Status", i(p, "StatusBefore"));
        p.addProperty("UpdateDate", Store.now());
        JsonObject out = Req.ok("");
        out.addProperty("Message", "已取消退款");
        return out;
    }

    /**
     * 投保通通保：本人的订单、还没有通通保，保费须与天数相符，三张截图（账号信息|历史战绩|当前段位）都要有；
     * 验支付密码（错回 -3），可用余额须够保费（不够回 -4），保费直接扣（资金变动 31 通通保订单支付，记在保单号下）；保单号 BX(161000 + 已有保单数)，Px 为保费，待生效，保障期从现在起 ServerDay 天，犹豫期内可退款。
     */
    static JsonElement skinAdd(Req r) {
        JsonObject me = r.user(true), o = r.store.order(r.get("SerialNo"));
        if (o == null || i(o, "CreateUserID") != i(me, "UserID") || !s(o, "GameID").equals(r.get("GameID"))) throw new Req.Fail(-2, "订单不存在");
        if (skinOf(r.store, s(o, "SerialNo")) != null) throw new Req.Fail(-2, "该订单已投保");
        int days = r.num("ServerDay", 0);
        double price = skinPrice(o, days);
        if (days != 7 && days != 15 && days != 30 || Math.abs(price - Double.parseDouble(r.get("Price"))) > 0.001) throw new Req.Fail(-2, "保费不正确");
        String[] imgs = r.get("Img").split("\\|", -1);
        if (imgs.length != 3 || imgs[0].isEmpty() || imgs[1].isEmpty() || imgs[2].isEmpty()) throw new Req.Fail(-2, "请上传账号信息、历史战绩和当前段位照片");
        if (!TrusteeshipHandlers.payPassOk(r, me)) throw new Req.Fail(-3, "支付密码错误");
        if (d(me, "SumBal") - d(me, "FreezeBal") < price) throw new Req.Fail(-4, "余额不足，请先充值");
        JsonArray policies = r.store.list("insuranceSkinPolicies");
        JsonObject p = new JsonObject();
        p.addProperty("SerialNo", "BX" + (161000 + policies.size()));
        FundsHandlers.change(r.store, me, FundsHandlers.SKIN_INSURANCE, -price, s(p, "SerialNo"), "通通保投保");
        p.add("UserID", me.get("UserID"));
        p.addProperty("GameID", s(o, "GameID"));
        p.addProperty("OrderSerialNo", s(o, "SerialNo"));
        p.add("ServerID", o.get("ServerID"));
        p.addProperty("GameAcc", s(o, "GameAcc"));
        p.addProperty("NActor", s(o, "Actor"));
        p.addProperty("Rank", r.get("Rank"));
        p.addProperty("Level", r.num("Level", 0));
        p.addProperty("ServerDay", days);
        p.addProperty("Price", price);
        p.addProperty("Img", r.get("Img"));
        p.addProperty("Status", 10);
        p.addProperty("IsRefund", 1);
        p.addProperty("Px", price);
        for (String k : new String[]{"CreateDate", "UpdateDate", "StartDate"}) p.addProperty(k, Store.now());
        p.addProperty("EndDate", LocalDateTime.now().plusDays(days).format(Store.FMT));
        policies.add(p);
        JsonObject out = Req.ok("");
        out.addProperty("Message", "投保成功");
        return out;
    }

    /** 通通保理赔申请：保障中且过了犹豫期的本人保单，须有游戏密码、当前段位和信誉积分流水照片；保单转为 12（理赔审核中） */
    static JsonElement skinClaim(Req r) {
        JsonObject p = mySkin(r, r.user(true));
        if (i(p, "Status") != 11 || i(p, "IsRefund") == 1) throw new Req.Fail(-2, "当前保单不能申请理赔");
        if (r.get("GamePass").trim().isEmpty() || r.get("StartRank").trim().isEmpty()) throw new Req.Fail(-2, "请填写游戏密码和当前段位");
        if (r.get("Img").isEmpty()) throw new Req.Fail(-2, "请上传信誉积分流水照片");
        for (String k : new String[]{"GamePass", "StartRank", "Img"}) p.addProperty("Claim" + k, r.get(k).trim());
        p.addProperty("Status", 12);
        p.addProperty("UpdateDate", Store.now());
        JsonObject out = Req.ok("");
        out.addProperty("Message", "理赔申请已提交");
        return out;
    }
}
