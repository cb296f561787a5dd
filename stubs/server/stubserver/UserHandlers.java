// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 账号：密码登录（GetLoginID、StartSwitch、UserLogin、ClientIdUpdate）、用户资料、代练等级、优惠券。
 * UserLogin 成功时发新 Token，之前的 Token 作废（再用它的请求回 -100）。
 */
class UserHandlers {

    static void register(StubServer s) {
        s.action("GetLoginID", UserHandlers::getLoginId);
        s.uri("revision/StartSwitch", UserHandlers::startSwitch);
        s.action("UserLogin", UserHandlers::userLogin);
        s.action("ClientIdUpdate", UserHandlers::clientIdUpdate);
        s.action("UserInfoList", UserHandlers::userInfoList);
        s.uri("revision/UserLevel", UserHandlers::userLevel);
        s.uri("share/Ticket", UserHandlers::ticket);
        s.uri("share/PubTicketCount", UserHandlers::pubTicketCount);
        s.uri("share/TicketMax", UserHandlers::ticketMax);
    }

    /** 按登录名、手机号或 UID 查账号：{UserID, LoginID, UID, BindMobile, Token}（Token 只由 UserLogin 发，这里为空） */
    static JsonElement getLoginId(Req r) {
        JsonObject a = r.store.accountByLogin(r.get("LoginID").trim());
        if (a == null) throw new Req.Fail(-102, "账号不存在");
        JsonObject o = new JsonObject();
        o.add("UserID", a.get("UserID"));
        o.add("LoginID", a.get("LoginID"));
        o.add("UID", a.get("UID"));
        o.add("BindMobile", a.get("Mobile"));
        o.addProperty("Token", "");
        return o;
    }

    /** 登录后是否先去选服务类型：Result "true"/"false" */
    static JsonElement startSwitch(Req r) {
        r.user(false);
        return Req.ok(String.valueOf(r.store.settings.get("startSwitch").getAsBoolean()));
    }

    /** Pass = Http.encryptionPs(密码, LoginID)。已申请注销的账号被拒，新设备先验证（AccountHandlers），成功回 UserBean 的字段和新 Token */
    static JsonElement userLogin(Req r) {
        String loginId = r.get("LoginID").trim();
        JsonObject a = r.store.accountByLogin(loginId);
        AccountHandlers.checkCanLogin(r, a);
        if (!AccountHandlers.passOk(a, r.get("Pass"), loginId)) throw new Req.Fail(-3, "账号或密码错误");
        JsonObject verify = AccountHandlers.checkDevice(r, a);
        return verify != null ? verify : AccountHandlers.logIn(r, a);
    }

    /** 记下推送用的 ClientId */
    static JsonElement clientIdUpdate(Req r) {
        JsonObject me = r.user(true);
        me.addProperty("ClientId", r.get("ClientId"));
        return Req.done("更新成功");
    }

    /** 用户资料（UserInfoListBean 的字段），不带 Result */
    static JsonElement userInfoList(Req r) {
        JsonObject me = r.user(true);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"UID", "LoginID", "NickName", "Mobile", "QQ", "Question", "HaveRealName", "SumBal", "FreezeBal"}) o.add(k, me.get(k));
        o.addProperty("BindMobile", s(me, "Mobile"));
        o.addProperty("IconUrl", s(me, "IconUrl"));
        o.addProperty("MySign", s(me, "MySign"));
        o.addProperty("PowerLevel", String.valueOf(maxPowerLevel(me)));
        o.addProperty("HavePayPass", s(me, "PayPass").isEmpty() ? "0" : "1");
        o.addProperty("LoginMode", me.has("LoginMode") ? s(me, "LoginMode") : "12"); // 没设过时验证手机，同 AccountHandlers.checkDevice
        o.addProperty("NoPass", s(me, "Pass").isEmpty() && !me.has("PassHash") ? 1 : 0);
        o.addProperty("NoDigitalPass", s(me, "PayPass").matches("\\d*") ? 0 : 1);
        o.addProperty("LockMoreInfo", "");
        o.addProperty("OpenID", "");
        for (String k : new String[]{"UserBankID", "BankID", "BankAcc", "BankUser"}) o.addProperty(k, s(me, k));
        int beFocus = 0;
        for (JsonObject a : each(r.store.accounts)) {
            for (JsonElement e : a.getAsJsonArray("Focus")) if (e.getAsInt() == i(me, "UserID")) beFocus++;
        }
        o.addProperty("FocusCount", String.valueOf(me.getAsJsonArray("Focus").size()));
        o.addProperty("BeFocusCount", String.valueOf(beFocus));
        for (String k : new String[]{"Partner1", "Partner2", "Partner3"}) o.addProperty(k, "0");
        return o;
    }

    private static int maxPowerLevel(JsonObject me) {
        int max = 1;
        for (Map.Entry<String, JsonElement> e : me.getAsJsonObject("PowerLevels").entrySet()) max = Math.max(max, e.getValue().getAsInt());
        return max;
    }

    /** 各游戏的代练等级 [{GameID, PowerLevel}]（1 初级 2 中级 3 高级） */
    static JsonElement userLevel(Req r) {
        JsonObject me = r.user(true);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : me.getAsJsonObject("PowerLevels").entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("GameID", Integer.parseInt(e.getKey()));
            o.addProperty("PowerLevel", e.getValue().getAsInt());
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 用户未用且未过期的券（publish 不为 null 时只取发单券或接单券），CouponBean 的字段 */
    static JsonArray tickets(Req r, JsonObject me, Boolean publish) {
        JsonArray list = new JsonArray();
        if (me == null) return list;
        String now = Store.now();
        for (JsonObject t : each(r.store.tickets)) {
            if (i(t, "UserID") != i(me, "UserID") || i(t, "Status") != 0 || s(t, "EndDate").compareTo(now) < 0) continue;
            if (publish != null && t.get("IsPublish").getAsBoolean() != publish) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"ID", "Title", "StartDate", "EndDate", "Amount", "IsPublish", "IsInGoodprice", "PubPrice", "IsTuoGuan", "Status", "Comment"}) {
                o.add(k, t.get(k));
            }
            o.add("ExpiredDate", t.get("EndDate"));
            o.addProperty("UnUseReason", "");
            o.addProperty("State", "未使用");
            list.add(o);
        }
        return list;
    }

    /** 待使用的券 */
    static JsonElement ticket(Req r) {
        return Req.ok(tickets(r, r.user(true), null));
    }

    /** 发单可用的券（IsPublish=1 发单券，否则接单券）；游客为空 */
    static JsonElement pubTicketCount(Req r) {
        return Req.ok(tickets(r, r.user(false), r.get("IsPublish").equals("1")));
    }

    /** 新人红包总额，如 "15元" */
    static JsonElement ticketMax(Req r) {
        int sum = 0;
        for (JsonObject t : each(r.store.settings.getAsJsonArray("newUserTickets"))) sum += i(t, "Amount");
        return Req.ok(sum + "元");
    }
}
