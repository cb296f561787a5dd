// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * 上传凭证（Action=GetSTS）：给登录用户一组临时的 OSS 凭证；上传本身由 StubServer 收下（PUT /桶名/对象名）。
 */
class UploadHandlers {

    static void register(StubServer s) {
        s.action("GetSTS", UploadHandlers::getSts);
    }

    static JsonElement getSts(Req r) {
        r.user(true);
        JsonObject o = Req.done("");
        o.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        o.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("SecurityToken", UUID.randomUUID().toString());
        o.addProperty("Expiration", Store.ago(-60));
        return o;
    }
}
