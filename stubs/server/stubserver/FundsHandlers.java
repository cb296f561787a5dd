// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 资金：钱包广告、充值方式与支付参数（支付替身只回参数，从不到账）、提现账号（字典 1003、短信码核对）、
 * 提现申请（支付密码、可用余额）、资金明细、提现明细、冻结明细。
 * 余额在账号的 SumBal/FreezeBal 上；资金变动记在 fundsMoneyChanges，提现记在 fundsWithdrawals，冻结记在 fundsFreezes。
 */
class FundsHandlers {
    /**
     * 资金变动类型（FundDetailsAdapter 按它分类，名称是它的 sComment[类型 - 10]）：12/13 提现（实际到账/扣除服务费），14/15 发单/接单结算，16/17 支付/获得代练费，
     * 18/19 赔偿/获赔保证金（协商撤销），25 推广收益，28 商城消费，31 通通保订单支付，35/36 人寿保险（代练安全险）支付/退款；种子里的 10 是充值
     */
    static final int WITHDRAW = 12, WITHDRAW_FEE = 13, SETTLE_PAY = 14, SETTLE_GET = 15, FEE_PAY = 16, FEE_GET = 17, DEPOSIT_PAY = 18, DEPOSIT_GET = 19,
            PROMOTION = 25, MALL = 28, SKIN_INSURANCE = 31, LIFE_INSURANCE = 35, LIFE_REFUND = 36;
    /**
     * 筛选列出的各型（别的筛选只列它自己的型）：「退款」（ChangeType 29）列 FundDetailsAdapter 名为退款的 29 商城订单、32 通通保订单、
     * 34 托管订单、36 人寿保险；「保证金」（18）列名为保证金的 18 赔偿、19 获赔、37 托管赔偿、38 托管获赔；「提现」（12）也列它的服务费（13）
     */
    static final Map<Integer, List<Integer>> FILTERS = Map.of(29, List.of(29, 32, 34, 36),
            DEPOSIT_PAY, List.of(DEPOSIT_PAY, DEPOSIT_GET, 37, 38), WITHDRAW, List.of(WITHDRAW, WITHDRAW_FEE));

    static void register(StubServer s) {
        s.uri("share/WalletAd", FundsHandlers::walletAd);
        s.uri("share/RechargeDesc", FundsHandlers::rechargeDesc);
        s.action("GetPayInfo", FundsHandlers::getPayInfo);
        s.action("DictList", FundsHandlers::dictList);
        s.uri("share/IdCardInfo", FundsHandlers::idCardInfo);
        s.action("UserBankAdd", FundsHandlers::userBank);
        s.action("UserBankUpdate", FundsHandlers::userBank);
        s.action("UserWithdrawApply", FundsHandlers::withdrawApply);
        s.action("WX_UserWithdrawApply", FundsHandlers::withdrawApply);
        s.action("MoneyChangeList", FundsHandlers::moneyChangeList);
        s.action("UserWithdrawList", FundsHandlers::withdrawList);
        s.action("UserMoneyFreezeList", FundsHandlers::freezeList);
    }

    /** 钱包广告：Result 为 [图片地址, 点开的链接] */
    static JsonElement walletAd(Req r) {
        r.user(false);
        JsonArray a = new JsonArray();
        a.add(r.url("/static/wallet_ad.png"));
        a.add(r.url("/static/wallet_ad.html"));
        return Req.ok(a);
    }

    /** 充值方式（RechareTypeModel），Title 的开头决定支付方式 */
    static JsonElement rechargeDesc(Req r) {
        JsonArray list = new JsonArray();
        for (String[] t : new String[][]{{"微信支付", "推荐"}, {"支付宝支付", ""}, {"银行卡支付", ""}, {"其它方式", ""}}) {
            JsonObject o = new JsonObject();
            o.addProperty("Title", t[0]);
            o.addProperty("IconUrl", r.url("/static/icon_pay" + list.size() + ".png"));
            o.addProperty("Comment", "收取1%服务费，最低1元");
            o.addProperty("Recommend", !t[1].isEmpty());
            o.addProperty("RecommendText", t[1]);
            list.add(o);
        }
        return Req.ok(list);
    }

    /**
     * 支付参数（按 UID 找账号），回的是正文原文：alipay 回支付宝订单串，wxpay 回微信 H5 支付的 weixin:// 链接，yhk 回网银页地址。
     * 只是参数：替身收不到付款，余额不变。
     */
    static JsonElement getPayInfo(Req r) {
        JsonObject me = r.store.accountByLogin(r.get("UID"));
        if (me == null) throw new Req.Fail(-102, "账号不存在");
        double amount = money(r, "Amount");
        if (amount <= 0) throw new Req.Fail(-2, "请填写正确的充值金额");
        String trade = "R" + nextId(r.store);
        switch (r.get("PayID")) {
            case "alipay":
                // The order string has the fixed app_id "stub" and an MD5 of the trade number as
                // its sign, with no sign_type and no biz_content. Alipay takes app-pay order
                // strings only when they are signed with the merchant's RSA key, so the Alipay SDK
                // cannot complete a payment from this one.
                return new JsonPrimitive("app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + trade + "&total_amount=" + amount + "&sign=" + Req.md5(trade));
            case "wxpay":
                return new JsonPrimitive("weixin://wap/pay?prepayid=" + trade + "&package=" + Req.md5(trade + amount) + "&noncestr=" + System.currentTimeMillis() / 1000);
            default:
                return new JsonPrimitive(r.url("/static/bankpay.html?no=" + trade + "&amount=" + amount));
        }
    }

    /** 字典：1003 为提现方式（Kind 是 BankID） */
    static JsonElement dictList(Req r) {
        JsonArray banks = new JsonArray();
        String[][] kinds = {{"10", "支付宝"}, {"12", "工商银行"}, {"13", "农业银行"}, {"14", "建设银行"}, {"17", "中国银行"}, {"19", "招商银行"}, {"23", "微信"}};
        for (String[] k : kinds) {
            JsonObject v = new JsonObject();
            v.addProperty("ID", banks.size() + 1);
            v.addProperty("Kind", k[0]);
            v.addProperty("Value", k[1]);
            banks.add(v);
        }
        JsonObject keys = new JsonObject(), kindList = new JsonObject(), o = new JsonObject();
        keys.addProperty("1003", "提现方式");
        kindList.add("1003", banks);
        o.add("KeyList", keys);
        o.add("KindList", kindList);
        return o;
    }

    /** 实名信息 [{RealName, IDCard, SettleDate}]，未实名时失败 */
    static JsonElement idCardInfo(Req r) {
        JsonObject me = r.user(true);
        if (!s(me, "HaveRealName").equals("1")) throw new Req.Fail(-2, "未实名认证");
        JsonObject o = new JsonObject();
        o.addProperty("RealName", s(me, "RealName"));
        o.addProperty("IDCard", s(me, "IDCard"));
        o.addProperty("SettleDate", "");
        JsonArray a = new JsonArray();
        a.add(o);
        return Req.ok(a);
    }

    /** 绑定或修改提现账号：VerifyStr 是发到绑定手机的短信码（用途 13），账号存在 UserBankID/BankID/BankUser/BankAcc */
    static JsonElement userBank(Req r) {
        JsonObject me = r.user(true);
        boolean update = r.get("Action").equals("UserBankUpdate");
        if (update && !r.get("UserBankID").equals(s(me, "UserBankID"))) throw new Req.Fail(-2, "提现账号不存在");
        if (r.get("BankUser").trim().isEmpty() || r.get("BankAcc").trim().isEmpty()) throw new Req.Fail(-2, "请填写完整的账号信息");
        if (r.num("BankID", 0) < 10) throw new Req.Fail(-2, "请选择提现方式");
        SmsHandlers.check(r.store, s(me, "Mobile"), r.get("VerifyStr"));
        if (!update) me.addProperty("UserBankID", String.valueOf(nextId(r.store)));
        me.addProperty("BankID", r.get("BankID"));
        me.addProperty("BankUser", r.get("BankUser").trim());
        me.addProperty("BankAcc", r.get("BankAcc").trim());
        return Req.done(update ? "修改成功" : "绑定成功");
    }

    /** 提现申请：支付密码错回 -5，没有提现账号、金额不对或超过可用余额（SumBal - FreezeBal）时失败；成功时扣余额，记提现和资金变动 */
    static JsonElement withdrawApply(Req r) {
        JsonObject me = r.user(true);
        checkPayPass(me, r.get("PayPass"));
        if (s(me, "UserBankID").isEmpty()) throw new Req.Fail(-2, "请先绑定提现账号");
        double bal = money(r, "Bal");
        if (bal <= 0) throw new Req.Fail(-2, "请输入正确的提现金额");
        if (bal > d(me, "SumBal") - d(me, "FreezeBal")) throw new Req.Fail(-3, "可用余额不足");
        String serial = "W" + nextId(r.store);
        JsonObject w = new JsonObject();
        w.add("UserID", me.get("UserID"));
        w.addProperty("SerialNo", serial);
        w.addProperty("Bal", bal);
        w.addProperty("Fee", 0);
        w.addProperty("Status", 10);
        w.addProperty("ApplyDate", Store.now());
        w.addProperty("PredictDate", java.time.LocalDateTime.now().plusDays(1).format(Store.FMT));
        w.addProperty("RemitDate", "");
        w.addProperty("BankID", r.get("Action").startsWith("WX_") ? 23 : i(me, "BankID"));
        w.addProperty("BankUser", s(me, "BankUser"));
        w.addProperty("Comment", "提现申请");
        r.store.list("fundsWithdrawals").add(w);
        change(r.store, me, WITHDRAW, -bal, serial, "提现申请");
        // 服务费（Fee 0）也记一条：FundDetailsActivity 把同一流水号的 12、13 合成一行，账单由此读出实际到账和服务费
        row(r.store, me, WITHDRAW_FEE, 0, serial, "提现服务费");
        return Req.done("申请提现成功");
    }

    /** 参数里的金额，不是数时为 0 */
    static double money(Req r, String key) {
        try {
            return Double.parseDouble(r.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 支付密码 = Http.encryptionPs(密码, UID)；没设时 -6，不对时 -5 */
    static void checkPayPass(JsonObject me, String payPass) {
        if (s(me, "PayPass").isEmpty()) throw new Req.Fail(-6, "请先设置支付密码");
        if (!payPass.equalsIgnoreCase(Req.encryptPass(s(me, "PayPass"), s(me, "UID")))) throw new Req.Fail(-5, "支付密码不正确");
    }

    /** 改余额并记一条资金变动（ChangeBal 带符号）；金额为 0 时什么也不记 */
    static void change(Store store, JsonObject me, int type, double amount, String serial, String comment) {
        if (amount == 0) return;
        me.addProperty("SumBal", Math.round((d(me, "SumBal") + amount) * 100) / 100.0);
        row(store, me, type, amount, serial, comment);
    }

    /** 记一条资金变动，金额为 0 时也记（提现的服务费） */
    static void row(Store store, JsonObject me, int type, double amount, String serial, String comment) {
        JsonObject c = new JsonObject();
        c.add("UserID", me.get("UserID"));
        c.addProperty("ChangeDate", Store.now());
        c.addProperty("RelaSerialNo", serial);
        c.addProperty("ChangeBal", String.format("%.2f", amount));
        c.addProperty("ChangeType", String.valueOf(type));
        c.addProperty("Comment", comment);
        store.list("fundsMoneyChanges").add(c);
    }

    /** 为订单 serialNo 冻结 user 的 amount（FreezeType 10 代练预付款、11 订单保证金、14 订单补款、16 陪练认证保证金），记一条冻结中的明细 */
    static void freeze(Store store, JsonObject user, int type, String serialNo, double amount) {
        if (amount <= 0) return;
        user.addProperty("FreezeBal", d(user, "FreezeBal") + amount);
        JsonObject f = new JsonObject();
        f.add("UserID", user.get("UserID"));
        f.addProperty("FreezeBal", amount);
        f.addProperty("Status", 10);
        f.addProperty("FreezeType", type);
        f.addProperty("FreezeDate", Store.now());
        f.addProperty("RelaSerialNo", serialNo);
        store.list("fundsFreezes").add(f);
    }

    /** 解冻 user 为订单 serialNo 冻着的全部（明细改为 11 已解冻），回解冻的金额 */
    static double release(Store store, JsonObject user, String serialNo) {
        double held = 0;
        for (JsonObject f : each(store.list("fundsFreezes"))) {
            if (i(f, "UserID") != i(user, "UserID") || !s(f, "RelaSerialNo").equals(serialNo) || i(f, "Status") != 10) continue;
            held += d(f, "FreezeBal");
            f.addProperty("Status", 11);
        }
        user.addProperty("FreezeBal", d(user, "FreezeBal") - held);
        return held;
    }

    /** 资金明细 {RecordCount, MoneyChangeList}，新的在前；ChangeType 0 为全部，29 为各种退款，18 为各种保证金，12 为提现及其服务费，RelaSerialNo 非空时只取这笔 */
    static JsonElement moneyChangeList(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> mine = new ArrayList<>();
        int type = r.num("ChangeType", 0);
        for (JsonObject c : each(r.store.list("fundsMoneyChanges"))) {
            if (i(c, "UserID") != i(me, "UserID")) continue;
            if (type != 0 && !FILTERS.getOrDefault(type, List.of(type)).contains(i(c, "ChangeType"))) continue;
            if (!r.get("RelaSerialNo").isEmpty() && !s(c, "RelaSerialNo").equals(r.get("RelaSerialNo"))) continue;
            mine.add(c);
        }
        return page(r, mine, "MoneyChangeList");
    }

    /** 提现明细 {RecordCount, UserWithdrawList}；Status 0 为全部 */
    static JsonElement withdrawList(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : each(r.store.list("fundsWithdrawals"))) {
            if (i(w, "UserID") == i(me, "UserID") && (r.num("Status", 0) == 0 || i(w, "Status") == r.num("Status", 0))) mine.add(w);
        }
        return page(r, mine, "UserWithdrawList");
    }

    /** 冻结明细 {RecordCount, UserMoneyFreezeList}；Status、FreezeType 为 0 时不筛 */
    static JsonElement freezeList(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject f : each(r.store.list("fundsFreezes"))) {
            if (i(f, "UserID") != i(me, "UserID")) continue;
            if (r.num("Status", 0) != 0 && i(f, "Status") != r.num("Status", 0)) continue;
            if (r.num("FreezeType", 0) != 0 && i(f, "FreezeType") != r.num("FreezeType", 0)) continue;
            mine.add(f);
        }
        return page(r, mine, "UserMoneyFreezeList");
    }

    /** 按 PageIndex（从 1 起）、PageSize 分页，新的在前；成功回复不带 Result */
    static JsonObject page(Req r, List<JsonObject> all, String key) {
        Collections.reverse(all);
        int size = Math.max(1, r.num("PageSize", 20)), from = Math.max(0, r.num("PageIndex", 1) - 1) * size;
        JsonObject o = new JsonObject();
        o.addProperty("RecordCount", all.size());
        o.add(key, Req.array(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        return o;
    }

    /** 资金和商城的新编号：从 131100 起（131000–131099 留给种子），发过的记在 fundsIds */
    static int nextId(Store store) {
        JsonArray ids = store.list("fundsIds");
        int id = 131100 + ids.size();
        ids.add(id);
        return id;
    }
}
