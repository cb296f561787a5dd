// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

import static stubserver.Store.each;
import static stubserver.Store.s;

/**
 * 短信验证码（Action=sendsms）：不真的发短信，码记在 smsCodes 里（手机号、用途 UseType、码），
 * 由各区处理器用 check 核对，核对过的码作废。Mobile 为空时发到 UserID2 或当前用户绑定的手机。
 */
class SmsHandlers {

    static void register(StubServer s) {
        s.action("sendsms", SmsHandlers::sendsms);
    }

    static JsonElement sendsms(Req r) {
        String mobile = r.get("Mobile").trim();
        if (mobile.isEmpty()) {
            JsonObject owner = r.num("UserID2", 0) != 0 ? r.store.account(r.num("UserID2", 0)) : r.user(true);
            mobile = s(owner, "Mobile");
        }
        if (!mobile.matches("1\\d{10}")) throw new Req.Fail(-2, "手机号码格式不正确");
        int length = r.num("CodeLength", 6);
        String code = String.valueOf(ThreadLocalRandom.current().nextInt((int) Math.pow(10, length - 1), (int) Math.pow(10, length)));
        JsonObject o = new JsonObject();
        o.addProperty("Mobile", mobile);
        o.addProperty("UseType", r.num("UseType", 0));
        o.addProperty("Code", code);
        r.store.list("smsCodes").add(o);
        return Req.done("验证码已发送");
    }

    /** 最近发给这个手机号的码；没有时为 null */
    static String last(Store store, String mobile) {
        String code = null;
        for (JsonObject o : each(store.list("smsCodes"))) if (s(o, "Mobile").equals(mobile)) code = s(o, "Code");
        return code;
    }

    /** 核对发给 mobile 的码，对了就作废它，不对时失败（-4） */
    static void check(Store store, String mobile, String code) {
        for (JsonObject o : each(store.list("smsCodes"))) {
            if (s(o, "Mobile").equals(mobile) && !code.isEmpty() && s(o, "Code").equals(code.trim())) {
                store.list("smsCodes").remove(o);
                return;
            }
        }
        throw new Req.Fail(-4, "验证码错误或已失效");
    }
}
