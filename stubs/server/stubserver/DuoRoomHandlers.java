// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 双排房间：找房（按游戏、模式分页）、快速加入、进房、建房、改房间条件、成员与房间信息、聊天、退出或请离。
 * 王者荣耀（107）走 match/*，英雄联盟（100）建房、进房、找房走 matchTwo/*（带 GameID）。
 * 房间在种子的 duoRooms 里：房间字段同 DoubleRowList，另有 gameid、members（成员）、messages（聊天，type 0 进房 1 退出 3 文字 4 改条件）。
 * 回复码：进房 1 成功、7 已在房内、5 人满、6 房间不存在；其它失败回 0。
 */
class DuoRoomHandlers {
    /** 每个房间最多两人 */
    private static final int SEATS = 2;

    static void register(StubServer s) {
        s.uri("match/GetRoomPageList3", r -> roomPage(r, "107"));
        s.uri("matchTwo/GetRoomPageList", r -> roomPage(r, r.get("GameID")));
        s.uri("match/CreateRoom", r -> createRoom(r, "107"));
        s.uri("matchTwo/CreateRoom", r -> createRoom(r, r.get("GameID")));
        s.uri("match/GoRoom", DuoRoomHandlers::goRoom);
        s.uri("matchTwo/GoRoom", DuoRoomHandlers::goRoom);
        s.uri("match/QuicklyJoin", r -> quicklyJoin(r, "107"));
        s.uri("matchTwo/QuicklyJoin", r -> quicklyJoin(r, r.get("GameID")));
        s.uri("match/UptRoom", DuoRoomHandlers::uptRoom);
        s.uri("match/GetRoomInfo", r -> Req.ok(Req.array(List.of(item(r, room(r, r.get("RoomNo")))))));
        s.uri("match/GetMemberList", DuoRoomHandlers::memberList);
        s.uri("match/OutRoom", DuoRoomHandlers::outRoom);
        s.uri("match/isRoomMember", r -> Req.ok(roomNoOf(r.store, i(r.user(true), "UserID"))));
        s.uri("match/SendMsg", DuoRoomHandlers::sendMsg);
        s.uri("match/GetMsgList", DuoRoomHandlers::msgList);
        s.uri("match/SetUserStatus", DuoRoomHandlers::setUserStatus);
        s.uri("match/IsRanking", DuoRoomHandlers::isRanking);
    }

    private static JsonObject room(Req r, String roomNo) {
        for (JsonObject room : each(r.store.list("duoRooms"))) if (s(room, "roomno").equals(roomNo)) return room;
        throw new Req.Fail(6, "房间不存在");
    }

    private static JsonObject member(JsonObject room, int userId) {
        for (JsonObject m : each(room.getAsJsonArray("members"))) if (i(m, "userid") == userId) return m;
        return null;
    }

    /** 用户所在房间的房间号，不在房间时为空串 */
    private static String roomNoOf(Store store, int userId) {
        for (JsonObject room : each(store.list("duoRooms"))) if (member(room, userId) != null) return s(room, "roomno");
        return "";
    }

    /** 列表里的一个房间（DoubleRowList）：房间字段加上车主的昵称、英雄、位置 */
    private static JsonObject item(Req r, JsonObject room) {
        JsonObject o = room.deepCopy();
        o.remove("members");
        o.remove("messages");
        JsonObject owner = member(room, i(room, "userid"));
        o.addProperty("nickname", r.store.nickName(i(room, "userid")));
        o.addProperty("nactor", s(owner, "nactor"));
        o.addProperty("goodatposition", i(owner, "goodatposition"));
        o.addProperty("roomstatus", room.getAsJsonArray("members").size() >= SEATS ? 1 : 0);
        return o;
    }

    /** 某游戏未解散的房间（人满的 roomstatus 为 1），带团队模式时只要该模式的，新建的在前 */
    static JsonElement roomPage(Req r, String gameId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : each(r.store.list("duoRooms"))) {
            JsonObject o = item(r, room);
            if (room.has("closed") || !s(room, "gameid").equals(gameId)) continue;
            if (!r.get("TeamModeFilter").isEmpty() && !r.get("TeamModeFilter").equals(s(room, "teammode"))) continue;
            list.add(0, o);
        }
        int size = Math.max(1, r.num("pageSize", 20)), from = Math.max(0, r.num("pageIndex", 1) - 1) * size;
        return Req.ok(Req.array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
    }

    private static JsonObject ok(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnCode", code);
        o.addProperty("Message", message);
        return o;
    }

    private static void say(JsonObject room, int userId, String nickname, int type, String msg) {
        JsonObject m = new JsonObject();
        m.addProperty("userid", userId);
        m.addProperty("nickname", nickname);
        m.addProperty("msg", msg);
        m.addProperty("type", type);
        m.addProperty("senddate", Store.now());
        room.getAsJsonArray("messages").add(m);
    }

    /** 把用户加入房间（先退出他所在的别的房间），发一条进房消息 */
    private static void join(Req r, JsonObject room, JsonObject user) {
        int me = i(user, "UserID");
        String old = roomNoOf(r.store, me);
        if (!old.isEmpty()) leave(room(r, old), me);
        JsonObject m = new JsonObject();
        m.addProperty("userid", me);
        m.addProperty("nickname", s(user, "NickName"));
        m.addProperty("goodatposition", r.num("GoodAtPosition", 0));
        m.addProperty("homesegment", r.get("HomeSegment"));
        m.addProperty("segment", r.num("Segment", 0));
        m.addProperty("serialno", r.get("SerialNo"));
        m.addProperty("ishomeowner", i(room, "userid") == me ? 1 : 0);
        m.addProperty("status", 1);
        room.getAsJsonArray("members").add(m);
        say(room, me, s(user, "NickName"), 0, s(user, "NickName") + "进入房间");
    }

    /** 用户离开房间；房主离开时房间解散（closed，成员清空，聊天仍可读到房主的退出消息） */
    private static void leave(JsonObject room, int userId) {
        JsonObject m = member(room, userId);
        room.getAsJsonArray("members").remove(m);
        say(room, userId, s(m, "nickname"), 1, s(m, "nickname") + "退出房间");
        if (i(room, "userid") == userId) {
            room.addProperty("closed", true);
            room.add("members", new JsonArray());
        }
    }

    private static boolean open(JsonObject room, String gameId) {
        return !room.has("closed") && s(room, "gameid").equals(gameId) && room.getAsJsonArray("members").size() < SEATS;
    }

    /** 建房：房间号从 141200 往后编，建房人是房主 */
    static JsonElement createRoom(Req r, String gameId) {
        JsonObject user = r.user(true);
        if (r.get("Title").isEmpty() || r.get("SerialNo").isEmpty() || r.get("ZoneServerID").isEmpty()) return ok(0, "创建失败，信息不全");
        JsonArray rooms = r.store.list("duoRooms");
        int no = 141200;
        for (JsonObject room : each(rooms)) no = Math.max(no, i(room, "roomno"));
        JsonObject room = new JsonObject();
        room.addProperty("roomno", String.valueOf(no + 1));
        room.addProperty("gameid", gameId);
        room.addProperty("title", r.get("Title"));
        room.addProperty("serialno", r.get("SerialNo"));
        room.addProperty("zoneserverid", r.get("ZoneServerID"));
        room.addProperty("userid", i(user, "UserID"));
        room.addProperty("segment", r.num("Segment", 0));
        room.addProperty("teammode", r.num("TeamMode", 1));
        room.addProperty("levellimit", r.num("LevelLimit", 0));
        room.addProperty("homesegment", r.get("HomeSegment"));
        room.addProperty("createdate", Store.now());
        JsonObject order = r.store.order(r.get("SerialNo"));
        room.addProperty("ordertitle", s(order, "Title"));
        JsonObject[] server = r.store.server(r.get("ZoneServerID"));
        room.addProperty("zoneservername", server == null ? "" : s(server[1], "ZoneName"));
        room.add("members", new JsonArray());
        room.add("messages", new JsonArray());
        rooms.add(room);
        join(r, room, user);
        return Req.ok(s(room, "roomno"));
    }

    static JsonElement goRoom(Req r) {
        JsonObject user = r.user(true);
        JsonObject room;
        try {
            room = room(r, r.get("RoomNo"));
        } catch (Req.Fail f) {
            return ok(6, f.getMessage());
        }
        if (room.has("closed")) return ok(6, "房间不存在");
        if (member(room, i(user, "UserID")) != null) return ok(7, "已在房间内");
        if (room.getAsJsonArray("members").size() >= SEATS) return ok(5, "人数已满，无法加入双排！");
        join(r, room, user);
        return ok(1, "成功");
    }

    /** 快速加入：本游戏第一个未满、自己不在里面的房间；没有时 Result 为空 */
    static JsonElement quicklyJoin(Req r, String gameId) {
        JsonObject user = r.user(true);
        for (JsonObject room : each(r.store.list("duoRooms"))) {
            if (open(room, gameId) && member(room, i(user, "UserID")) == null) {
                join(r, room, user);
                return Req.ok(s(room, "roomno"));
            }
        }
        JsonObject o = ok(0, "没有可加入的双排");
        o.addProperty("Result", "");
        return o;
    }

    /** 房主改房间条件，发一条改条件消息 */
    static JsonElement uptRoom(Req r) {
        JsonObject user = r.user(true);
        JsonObject room = room(r, r.get("RoomNo"));
        if (i(room, "userid") != i(user, "UserID")) return ok(0, "只有房主能修改");
        room.addProperty("title", r.get("Title"));
        room.addProperty("segment", r.num("Segment", 0));
        room.addProperty("teammode", r.num("TeamMode", 1));
        room.addProperty("levellimit", r.num("LevelLimit", 0));
        say(room, i(user, "UserID"), s(user, "NickName"), 4, "房主修改了房间条件");
        return ok(1, "成功");
    }

    /** 成员（DoubleRowList），房主在前 */
    static JsonElement memberList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : each(room(r, r.get("RoomNo")).getAsJsonArray("members"))) {
            if (i(m, "ishomeowner") == 1) list.add(0, m);
            else list.add(m);
        }
        return Req.ok(Req.array(list));
    }

    /** 退出房间（UserID 为自己）或房主请离成员 */
    static JsonElement outRoom(Req r) {
        int me = i(r.user(true), "UserID"), who = r.num("UserID", 0);
        JsonObject room = room(r, r.get("RoomNo"));
        if (member(room, who) == null) return ok(0, "不在房间内");
        if (who != me && i(room, "userid") != me) return ok(0, "只有房主能请离成员");
        leave(room, who);
        return ok(1, "成功");
    }

    /** 房间成员发消息 */
    static JsonElement sendMsg(Req r) {
        JsonObject user = r.user(true);
        JsonObject room = room(r, r.get("RoomNo"));
        if (member(room, i(user, "UserID")) == null) return ok(0, "您已不在房间内");
        if (r.get("Msg").trim().isEmpty()) return ok(0, "请不要发送空消息");
        say(room, i(user, "UserID"), s(user, "NickName"), r.num("Type", 3), r.get("Msg"));
        return ok(1, "成功");
    }

    /** SendDate（秒）之后的消息，为 0 时全部 */
    static JsonElement msgList(Req r) {
        long since = Long.parseLong(r.get("SendDate").isEmpty() ? "0" : r.get("SendDate"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : each(room(r, r.get("RoomNo")).getAsJsonArray("messages"))) {
            if (LocalDateTime.parse(s(m, "senddate"), Store.FMT).atZone(ZoneId.systemDefault()).toEpochSecond() > since) list.add(m);
        }
        return Req.ok(Req.array(list));
    }

    /** 成员在房间页（0）或离开了页面（1） */
    static JsonElement setUserStatus(Req r) {
        int me = i(r.user(true), "UserID");
        String roomNo = roomNoOf(r.store, me);
        if (!roomNo.isEmpty()) member(room(r, roomNo), me).addProperty("status", r.num("Status", 0));
        return ok(1, "成功");
    }

    /** 订单能不能找双排：王者荣耀和英雄联盟的订单能 */
    static JsonElement isRanking(Req r) {
        JsonObject order = r.store.order(r.get("SerialNo"));
        String game = s(order, "GameID");
        return game.equals("107") || game.equals("100") ? ok(1, "成功") : ok(0, "该订单不能双排");
    }
}
