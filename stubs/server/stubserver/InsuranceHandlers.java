// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 代练安全险（订单保险）：保费档位、投保、实名信息、理赔申请与详情、理赔结果已读。
 * 保单存在种子的 insurancePolicies 里，OrderSerialNo 指向订单（托管单或普通订单）；
 * 保单状态 Status：10 保障中，11 理赔申请中，12 已理赔，13 保障结束；理赔状态 ClaimState：0 理赔中，1 通过，2 不通过。
 */
class InsuranceHandlers {

    static void register(StubServer s) {
        s.uri("revision/LifeInsurancePrice1", InsuranceHandlers::price);
        s.uri("revision/LifeInsuranceIDCard", InsuranceHandlers::idCard);
        s.uri("revision/LifeInsuranceClaim", InsuranceHandlers::claim);
        s.uri("revision/LifeInsuranceTuoGuanClaimDetail", InsuranceHandlers::claimDetail);
        s.uri("revision/LifeInsuranceClaimDetail", InsuranceHandlers::claimDetail);
        s.uri("revision/LifeInsuranceClaimReadModify", InsuranceHandlers::claimRead);
    }

    /** 保费档位 [{Price, Default}]：订单价格的 5%、10%、15%（至少 1、2、3 元）和不投保（0，默认） */
    static JsonElement price(Req r) {
        int unit = Math.max(1, r.num("Price", 0) / 20);
        JsonArray list = new JsonArray();
        for (int k = 1; k <= 4; k++) {
            JsonObject o = new JsonObject();
            o.addProperty("Price", k == 4 ? 0 : unit * k);
            o.addProperty("Default", k == 4 ? 1 : 0);
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 订单的保单，没有时为 null */
    static JsonObject policyOf(Store store, String orderSerialNo) {
        for (JsonObject p : each(store.list("insurancePolicies"))) if (s(p, "OrderSerialNo").equals(orderSerialNo)) return p;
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

    private static JsonObject myPolicy(Req r, JsonObject me) {
        for (JsonObject p : each(r.store.list("insurancePolicies"))) {
            if (s(p, "PolicySerialNo").equals(r.get("SerialNo")) && i(p, "UserID") == i(me, "UserID")) return p;
        }
        throw new Req.Fail(-2, "保单不存在");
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
     * 保单转为理赔申请中，理赔状态 0，结果未读。
     */
    static JsonElement claim(Req r) {
        JsonObject me = r.user(true), p = myPolicy(r, me);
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

    /** 托管单详情里的保单字段（MyInsuranceDetailsBean.ResultBean 的小写名） */
    static void policyInfo(Store store, String orderSerialNo, JsonObject out) {
        JsonObject p = policyOf(store, orderSerialNo);
        if (p == null) return;
        out.addProperty("insurance", i(p, "Price"));
        out.addProperty("maxclaimamount", i(p, "MaxClaimAmount"));
        out.addProperty("policyserialno", s(p, "PolicySerialNo"));
        out.addProperty("policystatus", i(p, "Status"));
        out.addProperty("policystamp", i(p, "Stamp"));
        out.addProperty("leavepolicy", i(p, "Status") == 13 ? "" : "保障至订单完成后7天");
        out.addProperty("claimstate", s(p, "ClaimState"));
        out.addProperty("claimcomment", s(p, "Comment"));
        out.addProperty("claimdate", s(p, "ClaimDate"));
        out.addProperty("claimamount", (int) d(p, "ClaimAmount"));
        out.addProperty("claimisread", i(p, "ClaimIsRead"));
    }
}
