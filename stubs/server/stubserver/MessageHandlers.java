// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 订单留言：未读数、按订单归并的会话列表、标记已读。
 */
class MessageHandlers {

    static void register(StubServer s) {
        s.uri("revision/UnReadCount1", MessageHandlers::unReadCount);
        s.uri("revision/OrderMsgList", MessageHandlers::orderMsgList);
        s.uri("revision/ClearUnReadCount", MessageHandlers::clearUnReadCount);
    }

    private static boolean unread(JsonObject m, int userId) {
        return i(m, "ToUserID") == userId && !m.get("Read").getAsBoolean();
    }

    /** 发给用户的未读留言条数 */
    static JsonElement unReadCount(Req r) {
        int me = i(r.user(true), "UserID"), n = 0;
        for (JsonObject m : each(r.store.messages)) if (unread(m, me)) n++;
        return Req.ok(new JsonPrimitive(n));
    }

    /**
     * 用户收发过留言的订单，每单一条（MsgResultBean）：最新一条留言、时间、未读数、对方昵称、订单标题/类型/状态；最新的在前
     */
    static JsonElement orderMsgList(Req r) {
        int me = i(r.user(true), "UserID");
        Map<String, List<JsonObject>> bySerial = new LinkedHashMap<>();
        for (JsonObject m : each(r.store.messages)) {
            if (i(m, "ToUserID") == me || i(m, "FromUserID") == me) bySerial.computeIfAbsent(s(m, "SerialNo"), k -> new ArrayList<>()).add(m);
        }
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> msgs : bySerial.values()) {
            msgs.sort(Comparator.comparing(m -> s(m, "CreateDate")));
            JsonObject last = msgs.get(msgs.size() - 1), order = r.store.order(s(last, "SerialNo"));
            int unread = 0;
            for (JsonObject m : msgs) if (unread(m, me)) unread++;
            int other = i(last, "FromUserID") == me ? i(last, "ToUserID") : i(last, "FromUserID");
            JsonObject o = new JsonObject();
            o.add("ID", last.get("ID"));
            o.addProperty("Title", s(order, "Title"));
            o.add("SerialNo", last.get("SerialNo"));
            o.add("Msg", last.get("Msg"));
            o.add("CreateDate", last.get("CreateDate"));
            o.addProperty("IsPub", i(order, "IsPub"));
            o.addProperty("UnRead", unread);
            o.addProperty("Nickname", r.store.nickName(other));
            o.addProperty("Status", order == null ? -1 : i(order, "Status"));
            o.addProperty("CancelStatus", order == null ? -1 : i(order, "CancelStatus"));
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "CreateDate")).reversed());
        return Req.ok(Req.array(list));
    }

    /** 把发给用户的留言标为已读（带 SerialNo 时只标该订单的），Result 为标记的条数 */
    static JsonElement clearUnReadCount(Req r) {
        int me = i(r.user(true), "UserID"), n = 0;
        String serialNo = r.get("SerialNo");
        for (JsonObject m : each(r.store.messages)) {
            if (unread(m, me) && (serialNo.isEmpty() || serialNo.equals(s(m, "SerialNo")))) {
                m.addProperty("Read", true);
                n++;
            }
        }
        return Req.ok(new JsonPrimitive(n));
    }
}
