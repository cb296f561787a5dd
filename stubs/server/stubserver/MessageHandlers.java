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
 * 订单留言：未读数、按订单归并的会话列表、标记已读，一个订单的留言列表和发留言。
 */
class MessageHandlers {

    static void register(StubServer s) {
        s.uri("revision/UnReadCount1", MessageHandlers::unReadCount);
        s.uri("revision/OrderMsgList", MessageHandlers::orderMsgList);
        s.uri("revision/ClearUnReadCount", MessageHandlers::clearUnReadCount);
        s.action("LevelOrderMessageList", MessageHandlers::levelOrderMessageList);
        s.action("LevelOrderMessageAdd", MessageHandlers::levelOrderMessageAdd);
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

    /** 订单双方之一才能看和发留言，返回订单 */
    private static JsonObject order(Req r, int me) {
        JsonObject o = r.store.order(r.get("ODSerialNo"));
        if (o == null) throw new Req.Fail(-2, "订单不存在");
        if (i(o, "CreateUserID") != me && i(o, "AcceptUserID") != me) throw new Req.Fail(-2, "无权查看该订单的留言");
        return o;
    }

    /** 订单的留言 {LevelOrderMessageList:[{ID, NickName, Msg, CreateDate}]}，旧的在前；SID 不为 0 时只给 ID 大于它的 */
    static JsonElement levelOrderMessageList(Req r) {
        int me = i(r.user(true), "UserID"), sid = r.num("SID", 0);
        String serialNo = s(order(r, me), "SerialNo");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : each(r.store.messages)) {
            if (!serialNo.equals(s(m, "SerialNo")) || i(m, "ID") <= sid) continue;
            JsonObject o = new JsonObject();
            o.add("ID", m.get("ID"));
            o.addProperty("NickName", r.store.nickName(i(m, "FromUserID")));
            o.add("Msg", m.get("Msg"));
            o.add("CreateDate", m.get("CreateDate"));
            list.add(o);
        }
        list.sort(Comparator.comparing(o -> i(o, "ID")));
        JsonObject out = new JsonObject();
        out.add("LevelOrderMessageList", Req.array(list));
        return out;
    }

    /** 给订单的对方发一条留言（未读） */
    static JsonElement levelOrderMessageAdd(Req r) {
        int me = i(r.user(true), "UserID");
        JsonObject o = order(r, me);
        String msg = r.get("Msg").trim();
        if (msg.isEmpty()) throw new Req.Fail(-2, "留言内容不能为空");
        int id = 0;
        for (JsonObject m : each(r.store.messages)) id = Math.max(id, i(m, "ID"));
        JsonObject m = new JsonObject();
        m.addProperty("ID", id + 1);
        m.add("SerialNo", o.get("SerialNo"));
        m.addProperty("FromUserID", me);
        m.addProperty("ToUserID", i(o, "CreateUserID") == me ? i(o, "AcceptUserID") : i(o, "CreateUserID"));
        m.addProperty("Msg", msg);
        m.addProperty("CreateDate", Store.now());
        m.addProperty("Read", false);
        r.store.messages.add(m);
        return Req.done("留言成功");
    }
}
