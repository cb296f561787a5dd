// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 账号与安全：验证码登录、注册、服务类型、找回/修改登录密码和支付密码、密保、绑定手机、实名认证、注销、代练游戏绑定、解绑推送。
 * 注销申请记在 accountCancellations（UserID、原因、申请时间），申请后账号不能再登录。
 * 改过的登录密码只有 App 发来的密文 PassHash（= Http.encryptionPs(新密码, LoginID)），登录时比对它。
 */
class AccountHandlers {

    static void register(StubServer s) {
        s.action("DataValid", AccountHandlers::dataValid);
        s.action("UserLoginByMobile", AccountHandlers::userLoginByMobile);
        s.action("UserRegister", AccountHandlers::userRegister);
        s.uri("share/ServiceType", AccountHandlers::serviceType);
        s.uri("revision/ClearClientId", AccountHandlers::clearClientId);
        s.action("UserTipForChangePass", UserHandlers::getLoginId);
        s.action("UserChangePassword", AccountHandlers::userChangePassword);
        s.action("UserChangePayPassword", AccountHandlers::userChangePayPassword);
        s.action("UserChangeSecQuestion", AccountHandlers::userChangeSecQuestion);
        s.action("UserVerifySpecial", AccountHandlers::userVerifySpecial);
        s.action("UserBindMobile", AccountHandlers::userBindMobile);
        s.action("UserChangeBindMobile", AccountHandlers::userChangeBindMobile);
        s.uri("share/UserIdCardAdd", AccountHandlers::userIdCardAdd);
        s.uri("share/IdCardInfo1", AccountHandlers::idCardInfo);
        s.uri("share/IdCardCancel", AccountHandlers::idCardCancel);
        s.uri("share/CancelIdCard", AccountHandlers::cancelIdCard);
        s.uri("share/UserLogoutSendSMS", AccountHandlers::userLogoutSendSms);
        s.uri("share/UserLogout", AccountHandlers::userLogout);
        s.uri("share/GetUserLogout", AccountHandlers::getUserLogout);
        s.uri("share/SetUserLogout", AccountHandlers::setUserLogout);
        s.uri("revision/GetGameTrainer", AccountHandlers::getGameTrainer);
        s.uri("revision/BindGameTrainer", AccountHandlers::bindGameTrainer);
    }

    /** 手机号能否注册：Result 1 未注册；-2 号段不支持；0 已注册（带 UserID） */
    static JsonElement dataValid(Req r) {
        String mobile = r.get("DataValue").trim();
        if (!mobile.matches("1\\d{10}")) throw new Req.Fail(-2, "此号段暂不支持注册");
        JsonObject a = r.store.accountByLogin(mobile);
        if (a == null) return Req.done("手机号可以注册");
        JsonObject o = Req.done("该手机号码已被注册");
        o.addProperty("Result", 0);
        o.add("UserID", a.get("UserID"));
        return o;
    }

    /** 登录前的检查：已申请注销的账号不能登录 */
    static void checkCanLogin(Req r, JsonObject a) {
        if (a == null) throw new Req.Fail(-102, "账号不存在");
        if (cancellation(r, a) != null) throw new Req.Fail(-6, "该账号已申请注销");
    }

    /** 登录成功：发新 Token（旧的作废），回 UserBean 的字段 */
    static JsonObject logIn(Req r, JsonObject a) {
        a.addProperty("OldToken", s(a, "Token"));
        a.addProperty("Token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        a.addProperty("LastLogin", Store.now());
        if (!a.has("Devices")) a.add("Devices", new JsonArray());
        if (r.has("HD") && !a.getAsJsonArray("Devices").contains(new JsonPrimitive(r.get("HD")))) a.getAsJsonArray("Devices").add(r.get("HD"));
        JsonObject o = Req.done("登录成功");
        o.add("UserID", a.get("UserID"));
        o.add("LoginID", a.get("LoginID"));
        o.add("UID", a.get("UID"));
        o.add("BindMobile", a.get("Mobile"));
        o.add("Token", a.get("Token"));
        o.addProperty("LoginVerifyType", -1);
        o.add("Tip", a.get("Question"));
        o.addProperty("Warning", "");
        o.addProperty("FullShow", -1);
        o.addProperty("NoPass", s(a, "Pass").isEmpty() && !a.has("PassHash") ? 1 : 0);
        return o;
    }

    /**
     * 新设备登录的验证：账号记过登录设备（Devices）而这次的 HD 不在其中，且登录验证方式（LoginMode）不是 10（不验证）时，
     * 没带 verifystr 回 -5 的答复（LoginVerifyType 11 问密保，其它为 12，App 发短信到绑定手机），带了就核对答案或短信码；无须验证时为 null。
     */
    static JsonObject checkDevice(Req r, JsonObject a) {
        JsonArray devices = a.getAsJsonArray("Devices");
        int mode = a.has("LoginMode") ? i(a, "LoginMode") : 12;
        if (devices == null || devices.contains(new JsonPrimitive(r.get("HD"))) || mode == 10) return null;
        String answer = r.get("verifystr").trim();
        if (answer.isEmpty()) {
            JsonObject o = Req.done("新设备登录，请先验证");
            o.addProperty("Result", -5);
            o.add("UserID", a.get("UserID"));
            o.add("UID", a.get("UID"));
            o.add("BindMobile", a.get("Mobile"));
            o.addProperty("LoginVerifyType", mode == 11 ? 11 : 12);
            o.addProperty("Tip", mode == 11 ? s(a, "Question") : s(a, "Mobile"));
            return o;
        }
        if (mode == 11) {
            if (!answer.equals(s(a, "Answer"))) throw new Req.Fail(-4, "密保答案错误");
        } else {
            SmsHandlers.check(r.store, s(a, "Mobile"), answer);
        }
        return null;
    }

    /** 手机号加短信码登录（码由 sendsms 发出）；号码还没注册时 App 发的是注册码（UseType 17），登录即注册一个没有密码的账号 */
    static JsonElement userLoginByMobile(Req r) {
        String mobile = r.get("LoginID").trim();
        JsonObject a = r.store.accountByLogin(mobile);
        if (a != null) checkCanLogin(r, a);
        SmsHandlers.check(r.store, a != null ? s(a, "Mobile") : mobile, r.get("VerifyStr"));
        return logIn(r, a != null ? a : newAccount(r, mobile, ""));
    }

    /** 注册：手机号即登录名，Pass 是明文（Http.UserRegister 不加密） */
    static JsonElement userRegister(Req r) {
        String mobile = r.get("Mobile").trim();
        if (!mobile.matches("1\\d{10}")) throw new Req.Fail(-2, "手机号码格式不正确");
        if (r.store.accountByLogin(mobile) != null) throw new Req.Fail(-3, "该手机号码已被注册");
        SmsHandlers.check(r.store, mobile, r.get("VerifyStr"));
        newAccount(r, mobile, r.get("Pass").trim());
        return Req.done("注册成功");
    }

    /** 新账号，UserID 取 10100–10199 中下一个 */
    static JsonObject newAccount(Req r, String mobile, String pass) {
        int id = 10100;
        while (r.store.account(id) != null) id++;
        if (id > 10199) throw new Req.Fail(-99, "注册已满");
        JsonObject a = new JsonObject();
        a.addProperty("UserID", id);
        a.addProperty("LoginID", mobile);
        a.addProperty("UID", String.valueOf(2000000 + id));
        a.addProperty("Mobile", mobile);
        a.addProperty("Pass", pass);
        a.addProperty("PayPass", "");
        a.addProperty("NickName", "用户" + mobile.substring(7));
        a.addProperty("QQ", r.get("QQ"));
        a.addProperty("Question", "");
        a.addProperty("HaveRealName", "0");
        a.addProperty("SumBal", 0.0);
        a.addProperty("FreezeBal", 0.0);
        a.add("PowerLevels", new JsonObject());
        a.addProperty("GameID", 107);
        a.addProperty("IsPublish", 1);
        a.addProperty("PubCancelRate", 0);
        a.add("Focus", new JsonArray());
        r.store.accounts.add(a);
        return a;
    }

    /** 登录后选的服务类型（1 发单 0 接单），记在账号的 ServiceType */
    static JsonElement serviceType(Req r) {
        JsonObject me = r.user(true);
        me.addProperty("ServiceType", r.get("ServiceType"));
        me.addProperty("IsPublish", r.get("ServiceType").equals("1") ? 1 : 0);
        return Req.ok("1");
    }

    /** 退出登录：解绑推送 ClientId，Token 作废 */
    static JsonElement clearClientId(Req r) {
        JsonObject me = r.user(true);
        me.addProperty("ClientId", "");
        me.addProperty("OldToken", "");
        me.addProperty("Token", "");
        return Req.ok("1");
    }

    /** 登录密码是否为 pass（App 发来的密文，以 loginId 加盐） */
    static boolean passOk(JsonObject a, String pass, String loginId) {
        String expected = a.has("PassHash") ? s(a, "PassHash") : Req.encryptPass(s(a, "Pass"), loginId);
        return pass.equalsIgnoreCase(expected);
    }

    /** 改登录密码：ChangeType 0 用旧密码（密文），2 用发到绑定手机的短信码（未登录的找回也走这里，UserID2 指账号） */
    static JsonElement userChangePassword(Req r) {
        JsonObject a = r.store.account(r.num("UserID2", 0));
        if (a == null) throw new Req.Fail(-102, "账号不存在");
        if (r.get("ChangeType").equals("0")) {
            if (r.user(true) != a) throw new Req.Fail(-102, "请先登录");
            if (!passOk(a, r.get("VerifyStr"), s(a, "LoginID"))) throw new Req.Fail(-3, "原密码错误");
        } else {
            SmsHandlers.check(r.store, s(a, "Mobile"), r.get("VerifyStr"));
        }
        a.addProperty("PassHash", r.get("NewPassword"));
        return Req.done("修改登录密码成功");
    }

    /**
     * 设置或修改支付密码：ChangeType 0 时已有支付密码就要旧密码（密文，以 UID 加盐）对上，没有时是首次设置；其它用发到绑定手机的短信码。
     * 别的区按明文 PayPass 核对，而 App 只发密文：支付密码是 6 位数字，按 UID 加盐逐个比对找回明文再存。
     */
    static JsonElement userChangePayPassword(Req r) {
        JsonObject me = r.user(true);
        String uid = s(me, "UID");
        if (r.get("ChangeType").equals("0")) {
            if (!s(me, "PayPass").isEmpty() && !r.get("VerifyStr").equalsIgnoreCase(Req.encryptPass(s(me, "PayPass"), uid))) throw new Req.Fail(-3, "原支付密码错误");
        } else {
            SmsHandlers.check(r.store, s(me, "Mobile"), r.get("VerifyStr"));
        }
        String sent = r.get("NewPayPassword");
        for (int n = 0; n < 1000000; n++) {
            String pass = Integer.toString(1000000 + n).substring(1);
            if (sent.equalsIgnoreCase(Req.encryptPass(pass, uid))) {
                me.addProperty("PayPass", pass);
                return Req.done("支付密码设置成功");
            }
        }
        throw new Req.Fail(-3, "支付密码须为6位数字");
    }

    /** 设置或修改密保问题：已有密保时要答对旧答案 */
    static JsonElement userChangeSecQuestion(Req r) {
        JsonObject me = r.user(true);
        if (!s(me, "Question").isEmpty() && !r.get("OldAnswer").equals(s(me, "Answer"))) throw new Req.Fail(-3, "原密保答案错误");
        if (r.get("NewQuestion").trim().isEmpty() || r.get("NewAnswer").trim().isEmpty()) throw new Req.Fail(-3, "请填写密保问题和答案");
        me.addProperty("Question", r.get("NewQuestion").trim());
        me.addProperty("Answer", r.get("NewAnswer").trim());
        return Req.done("密保设置成功");
    }

    /** 身份核验（换绑手机、改登录验证方式之前）：VerifyType 0 核对密保答案，其它核对发到绑定手机的短信码 */
    static JsonElement userVerifySpecial(Req r) {
        JsonObject me = r.user(true);
        if (r.get("VerifyType").equals("0")) {
            if (!r.get("VerifyStr").trim().equals(s(me, "Answer"))) throw new Req.Fail(-3, "密保答案错误");
        } else {
            SmsHandlers.check(r.store, s(me, "Mobile"), r.get("VerifyStr"));
        }
        me.addProperty("VerifiedAt", Store.now());
        return Req.done("验证成功");
    }

    /** 把 BindMobile 绑到当前账号：新号未被别的账号占用，核对发到新号的短信码 */
    static JsonElement bindMobile(Req r, JsonObject me) {
        String mobile = r.get("BindMobile").trim();
        if (!mobile.matches("1\\d{10}")) throw new Req.Fail(-2, "手机号码格式不正确");
        JsonObject other = r.store.accountByLogin(mobile);
        if (other != null && other != me) throw new Req.Fail(-3, "该手机号已被绑定");
        SmsHandlers.check(r.store, mobile, r.get("VerifyStr"));
        me.addProperty("Mobile", mobile);
        return Req.done("绑定成功");
    }

    /** 绑定手机：BindType 0 首次绑定（账号还没有手机），4 换绑（先经 UserVerifySpecial 验过原手机） */
    static JsonElement userBindMobile(Req r) {
        JsonObject me = r.user(true);
        if (r.get("BindType").equals("4") ? !me.has("VerifiedAt") : !s(me, "Mobile").isEmpty()) throw new Req.Fail(-3, "请先验证原手机");
        JsonElement reply = bindMobile(r, me);
        me.remove("VerifiedAt");
        return reply;
    }

    /**
     * 信息验证换绑：原手机号、支付密码（密文，以 UID 加盐）、设了密保时的答案（Answer）和账号两笔不同充值的单号
     * （RechargeNo，逗号连接；充值是 fundsMoneyChanges 里 ChangeType 10 的 RelaSerialNo）要对；
     * 第一步不带新号，只验证，第二步带新号，新号的短信码要对
     */
    static JsonElement userChangeBindMobile(Req r) {
        JsonObject me = r.user(true);
        if (!r.get("OldBindMobile").trim().equals(s(me, "Mobile"))) throw new Req.Fail(-3, "原手机号不正确");
        if (!r.get("PayPass").equalsIgnoreCase(Req.encryptPass(s(me, "PayPass"), s(me, "UID")))) throw new Req.Fail(-3, "支付密码错误");
        if (!s(me, "Question").isEmpty() && !r.get("Answer").trim().equals(s(me, "Answer"))) throw new Req.Fail(-3, "密保答案错误");
        Set<String> recharges = new HashSet<>(), sent = new HashSet<>();
        for (JsonObject c : each(r.store.list("fundsMoneyChanges"))) {
            if (i(c, "UserID") == i(me, "UserID") && i(c, "ChangeType") == 10) recharges.add(s(c, "RelaSerialNo"));
        }
        for (String no : r.get("RechargeNo").split(",")) sent.add(no.trim());
        if (sent.size() != 2 || !recharges.containsAll(sent)) throw new Req.Fail(-3, "交易单号不正确");
        return r.get("BindMobile").trim().isEmpty() ? Req.done("验证成功") : bindMobile(r, me);
    }

    /** 实名认证：核对发到绑定手机的短信码（UseType 10），身份证号 18 位，通过后 HaveRealName 为 "1" */
    static JsonElement userIdCardAdd(Req r) {
        return realName(r.store, r.user(true), r.get("RealName"), r.get("IDCard"), r.get("VerifyCode"));
    }

    /** 记下 me 的实名，share/UserIdCardAdd 与陪陪认证的 share/IdCardAdd 共用 */
    static JsonElement realName(Store store, JsonObject me, String name, String idCard, String code) {
        if ("1".equals(s(me, "HaveRealName"))) throw new Req.Fail(-3, "您已完成实名认证");
        if (name.trim().isEmpty()) throw new Req.Fail(-3, "请输入真实姓名");
        if (!idCard.trim().matches("\\d{17}[\\dXx]")) throw new Req.Fail(-3, "身份证号码格式不正确");
        SmsHandlers.check(store, s(me, "Mobile"), code);
        me.addProperty("HaveRealName", "1");
        me.addProperty("RealName", name.trim());
        me.addProperty("IDCard", idCard.trim().toUpperCase());
        me.addProperty("RealNameDate", Store.now().replace(' ', 'T') + ".000");
        return Req.ok("1");
    }

    /** 实名信息 [{RealName, IDCard, SettleDate}]；未认证时失败 */
    static JsonElement idCardInfo(Req r) {
        JsonObject me = r.user(true);
        if (!"1".equals(s(me, "HaveRealName"))) throw new Req.Fail(-3, "您还未实名认证");
        JsonObject o = new JsonObject();
        o.addProperty("RealName", s(me, "RealName").isEmpty() ? s(me, "NickName") : s(me, "RealName"));
        o.addProperty("IDCard", s(me, "IDCard"));
        o.addProperty("SettleDate", s(me, "RealNameDate"));
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 解除实名认证：核对发到绑定手机的短信码 */
    static JsonElement idCardCancel(Req r) {
        JsonObject me = r.user(true);
        SmsHandlers.check(r.store, s(me, "Mobile"), r.get("VerifyCode"));
        me.addProperty("HaveRealName", "0");
        for (String k : new String[]{"RealName", "IDCard", "RealNameDate"}) me.remove(k);
        return Req.ok("1");
    }

    /** 撤回审核中的实名申请（HaveRealName 既非 "0" 也非 "1"），撤回后为未认证；没有审核中的申请时 Result 0，Message 说明实名状态 */
    static JsonElement cancelIdCard(Req r) {
        JsonObject me = r.user(true);
        String state = s(me, "HaveRealName");
        boolean pending = !state.equals("0") && !state.equals("1");
        if (pending) me.addProperty("HaveRealName", "0");
        JsonObject o = said(pending ? "已撤回实名认证申请" : state.equals("1") ? "您已完成实名认证" : "没有审核中的实名认证");
        o.addProperty("Result", pending ? 1 : 0);
        return o;
    }

    /** 注销账号的短信码：发到账号绑定的手机 */
    static JsonElement userLogoutSendSms(Req r) {
        JsonObject me = r.user(true);
        Req sms = new Req(r.store, true, r.base);
        sms.params.add(new String[]{"Mobile", s(me, "Mobile")});
        sms.params.add(new String[]{"UseType", "10"});
        SmsHandlers.sendsms(sms);
        return Req.ok("1");
    }

    /** uri 请求的成功回复，Message 为 message（App 把它提示给用户） */
    static JsonObject said(String message) {
        JsonObject o = Req.ok("1");
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject cancellation(Req r, JsonObject a) {
        for (JsonObject c : each(r.store.list("accountCancellations"))) if (i(c, "UserID") == i(a, "UserID")) return c;
        return null;
    }

    /** 申请注销：核对短信码，记下原因和时间 */
    static JsonElement userLogout(Req r) {
        JsonObject me = r.user(true);
        if (cancellation(r, me) != null) throw new Req.Fail(-3, "已提交过注销申请");
        SmsHandlers.check(r.store, s(me, "Mobile"), r.get("Code"));
        JsonObject c = new JsonObject();
        c.add("UserID", me.get("UserID"));
        c.addProperty("OtherReasons", r.get("OtherReasons"));
        c.addProperty("LogoutReason", r.get("LogoutReason"));
        c.addProperty("Applicationtime", Store.now());
        r.store.list("accountCancellations").add(c);
        me.addProperty("OldToken", "");
        me.addProperty("Token", "");
        return said("注销申请已提交");
    }

    /** 注销申请状态 [{Status, Applicationtime}]：-1 未申请，0 审核中 */
    static JsonElement getUserLogout(Req r) {
        JsonObject c = cancellation(r, r.user(true));
        JsonObject o = new JsonObject();
        o.addProperty("Status", c == null ? -1 : 0);
        o.addProperty("Applicationtime", c == null ? "" : s(c, "Applicationtime"));
        JsonArray list = new JsonArray();
        list.add(o);
        return Req.ok(list);
    }

    /** 撤销注销申请 */
    static JsonElement setUserLogout(Req r) {
        JsonObject c = cancellation(r, r.user(true));
        if (c == null) throw new Req.Fail(-3, "没有注销申请");
        r.store.list("accountCancellations").remove(c);
        return said("已撤销注销申请");
    }

    /** 已绑定的代练游戏 accountGameTrainers：[{UserID, GameID（100 王者、101 撸啊撸）, Name, IDCard}] */
    static JsonElement getGameTrainer(Req r) {
        JsonObject me = r.user(true);
        JsonArray list = new JsonArray();
        for (JsonObject t : each(r.store.list("accountGameTrainers"))) if (i(t, "UserID") == i(me, "UserID")) list.add(t);
        return Req.ok(list);
    }

    /** 绑定代练游戏：姓名和身份证号要与账号的实名认证一致，同一游戏只绑一次 */
    static JsonElement bindGameTrainer(Req r) {
        JsonObject me = r.user(true);
        if (!"1".equals(s(me, "HaveRealName")) || !r.get("Name").trim().equals(s(me, "RealName"))
                || !r.get("IDCard").trim().equalsIgnoreCase(s(me, "IDCard"))) throw new Req.Fail(-3, "姓名或身份证号与实名认证信息不符，请先完成代练师认证");
        for (JsonObject t : each(r.store.list("accountGameTrainers"))) {
            if (i(t, "UserID") == i(me, "UserID") && s(t, "GameID").equals(r.get("GameID"))) throw new Req.Fail(-3, "该游戏已绑定");
        }
        JsonObject t = new JsonObject();
        t.add("UserID", me.get("UserID"));
        t.addProperty("GameID", r.num("GameID", 0));
        t.addProperty("Name", r.get("Name").trim());
        t.addProperty("IDCard", r.get("IDCard").trim().toUpperCase());
        r.store.list("accountGameTrainers").add(t);
        return said("绑定成功");
    }
}
