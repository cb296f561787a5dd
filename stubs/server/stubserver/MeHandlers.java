// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * “我的”：资料修改与改名卡、代练等级和本周期订单、系统消息、版本记录与更新检查、活动中心、领券中心与历史券、
 * 选券、关注/黑名单/被关注。种子：meMails（系统消息，Type 0 系统 1 订单状态）、meVersions、meActivities、
 * meCouponCenter（领券中心，领到的券加进 tickets）、meLevels（代练等级任务与注册天数）、meRenameCards、meBlacks。
 */
class MeHandlers {

    static void register(StubServer s) {
        s.action("UserInfoUpdate", MeHandlers::userInfoUpdate);
        s.uri("mallTwo/QueryUserRename", MeHandlers::queryUserRename);
        s.uri("mallTwo/SpecialMallUse", MeHandlers::specialMallUse);
        s.uri("share/NewUserLevel", MeHandlers::newUserLevel);
        s.uri("share/NewUserLevelList", MeHandlers::newUserLevelList);
        s.uri("revision/MailList", MeHandlers::mailList);
        s.action("MailHaveRead", r -> markMails(r, r.get("ReadMailID"), false));
        s.uri("revision/MailMarkRead", r -> markMails(r, r.get("MailIDs"), false));
        s.uri("revision/MailMarkDelete", r -> markMails(r, r.get("MailIDs"), true));
        s.uri("revision/AllMailMarkRead", r -> markMails(r, null, false));
        s.uri("revision/GetSysVersionInfo", r -> Req.ok(r.store.list("meVersions")));
        s.action("AppUpdate", MeHandlers::appUpdate);
        s.uri("activity/NewActivityList", MeHandlers::newActivityList);
        s.uri("activity/MarkRead", MeHandlers::activityMarkRead);
        s.uri("activity/CouponCenter", MeHandlers::couponCenter);
        s.uri("activity/TakeCoupon", MeHandlers::takeCoupon);
        s.uri("share/HistoryTicket", MeHandlers::historyTicket);
        s.uri("share/ChooseAcceptTicket", MeHandlers::chooseAcceptTicket);
        s.uri("share/ChoosePubTicketNew1", MeHandlers::choosePubTicket);
        s.uri("revision/FocusList", r -> follows(r, false));
        s.uri("revision/BlackUserList", r -> follows(r, true));
        s.uri("revision/BeFocusList", MeHandlers::beFocusList);
        s.uri("revision/FocusAddUser", MeHandlers::focusAddUser);
        s.uri("revision/Focus", r -> focus(r, true));
        s.uri("revision/FocusNew", r -> focus(r, true));
        s.uri("revision/CancelFocus", r -> focus(r, false));
        s.uri("revision/BlackMember", r -> black(r, true));
        s.uri("revision/CancelBlackMember", r -> black(r, false));
        s.action("LevelOrderMyList1", MeHandlers::levelOrderMyList1);
    }

    /** uri 操作的成功回复，Message 为提示 */
    private static JsonObject okMessage(String message) {
        JsonObject o = Req.ok((JsonElement) null);
        o.addProperty("Message", message);
        return o;
    }

    // ---------- 资料与改名卡 ----------

    /** 改资料：昵称、QQ、手机、签名、头像中非空的才改；改昵称要有改名卡，昵称不能和别人重复 */
    static JsonElement userInfoUpdate(Req r) {
        JsonObject me = r.user(true);
        String nick = r.get("NickName").trim();
        if (!nick.isEmpty() && !nick.equals(s(me, "NickName"))) {
            if (renameCard(r, me) == null) throw new Req.Fail(-1, "您的可改名次数为0，请先购买改名卡");
            for (JsonObject a : each(r.store.accounts)) if (a != me && nick.equals(s(a, "NickName"))) throw new Req.Fail(-1, "该昵称已被使用");
            me.addProperty("NickName", nick);
        }
        if (!r.get("Mobile").isEmpty() && !r.get("Mobile").matches("1\\d{10}")) throw new Req.Fail(-1, "手机号格式不正确");
        for (String k : new String[]{"QQ", "Mobile", "MySign", "IconUrl"}) if (!r.get(k).trim().isEmpty()) me.addProperty(k, r.get(k).trim());
        // 登录验证方式：10 不验证，11 密保问题，12 短信验证码
        if (r.get("LoginMode").matches("1[012]")) me.addProperty("LoginMode", r.num("LoginMode", 0));
        return Req.done("修改成功");
    }

    /** 还有次数的改名卡，没有时为 null */
    private static JsonObject renameCard(Req r, JsonObject me) {
        for (JsonObject c : each(r.store.list("meRenameCards"))) if (i(c, "UserID") == i(me, "UserID") && i(c, "RenameNumber") > 0) return c;
        return null;
    }

    /** 可改名次数：[{RenameNumber, MallId}] */
    static JsonElement queryUserRename(Req r) {
        JsonObject card = renameCard(r, r.user(true)), o = new JsonObject();
        o.addProperty("RenameNumber", card == null ? 0 : i(card, "RenameNumber"));
        o.addProperty("MallId", card == null ? 0 : i(card, "MallId"));
        return Req.ok(Req.array(List.of(o)));
    }

    /** 用掉一次改名卡 MallId */
    static JsonElement specialMallUse(Req r) {
        JsonObject card = renameCard(r, r.user(true));
        if (card == null || i(card, "MallId") != r.num("MallId", 0)) throw new Req.Fail(-1, "没有可用的改名卡");
        card.addProperty("RenameNumber", i(card, "RenameNumber") - 1);
        return okMessage("使用成功");
    }

    // ---------- 代练等级 ----------

    /** 接手过的订单：GameID 为空时不分游戏 */
    private static List<JsonObject> accepted(Req r, JsonObject me, String gameId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) {
            if (i(o, "AcceptUserID") == i(me, "UserID") && (gameId.isEmpty() || gameId.equals(s(o, "GameID")))) list.add(o);
        }
        return list;
    }

    /** 1 表示有正在代练的（Status 12）接单，0 表示没有 */
    static int busy(Req r, JsonObject a) {
        for (JsonObject order : accepted(r, a, "")) if (i(order, "Status") == 12) return 1;
        return 0;
    }

    /** 等级任务要的数据：本周期有效单/无效单（撤销的）、已结算单数和金额、注册天数，任务条件取自 meLevels（GameID 0 为默认） */
    static JsonElement newUserLevel(Req r) {
        JsonObject me = r.user(true);
        String gameId = r.get("GameID");
        JsonObject rules = null, mine = null;
        for (JsonObject l : each(r.store.list("meLevels"))) {
            if (l.has("UserID")) {
                if (i(l, "UserID") == i(me, "UserID")) mine = l;
            } else if (rules == null || s(l, "GameID").equals(gameId)) rules = l;
        }
        int total = 0, invalid = 0, settled = 0, bal = 0;
        for (JsonObject o : accepted(r, me, gameId)) {
            if (i(o, "CancelStatus") != 0) invalid++;
            else total++;
            if (i(o, "Status") == 17) {
                settled++;
                bal += i(o, "Price");
            }
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"MiddleNormal", "HighNormal", "MiddleSpecial", "HighSpecial", "Comment"}) o.add(k, rules.get(k));
        o.addProperty("NoEffectCount", invalid);
        o.addProperty("ToalCount", total);
        o.addProperty("AcceptCount", total + invalid);
        o.addProperty("SettleCount", settled);
        o.addProperty("SettleBal", bal);
        o.addProperty("PowerLevel", me.getAsJsonObject("PowerLevels").has(gameId) ? me.getAsJsonObject("PowerLevels").get(gameId).getAsInt() : 1);
        o.addProperty("IsSpecial", i(mine, "IsSpecial"));
        o.addProperty("HasRights", i(mine, "IsSpecial"));
        o.addProperty("RegDay", i(mine, "RegDay"));
        return Req.ok(Req.array(List.of(o)));
    }

    /** 本周期的订单：Type 0 全部 1 有效 2 无效；{ReturnCode, Message 总数, List} */
    static JsonElement newUserLevelList(Req r) {
        JsonObject me = r.user(true);
        int type = r.num("Type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : accepted(r, me, r.get("GameID"))) {
            boolean invalid = i(o, "CancelStatus") != 0;
            if (type == 1 && invalid || type == 2 && !invalid) continue;
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            JsonObject item = new JsonObject();
            item.add("Title", o.get("Title"));
            for (String k : new String[]{"IsPub", "Status", "CancelStatus", "Price"}) item.addProperty(k, i(o, k));
            item.addProperty("EndDate", s(o, "AcceptDate"));
            item.addProperty("Game", s(at[0], "GameName"));
            item.addProperty("Zone", s(at[1], "ZoneName"));
            item.addProperty("Server", s(at[2], "ServerName"));
            item.addProperty("Msg", invalid ? "订单已撤销" : "");
            list.add(item);
        }
        JsonObject o = r.page(list, 20);
        o.add("List", o.remove("Result"));
        return o;
    }

    // ---------- 系统消息 ----------

    /** 发给用户的消息：CreateUserID 0 系统消息 1 订单状态，新的在前，删除的不列 */
    static JsonElement mailList(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : each(r.store.list("meMails"))) {
            if (i(m, "UserID") != i(me, "UserID") || !s(m, "Type").equals(r.get("CreateUserID")) || m.has("Deleted")) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"ID", "Title", "Content", "IsRead"}) o.add(k, m.get(k));
            o.addProperty("CreateDate", Store.ago(i(m, "Ago")));
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "CreateDate")).reversed());
        return r.page(list, 20);
    }

    /** ids 为逗号分隔的消息 ID（null 为全部）：标为已读，或删除；单条已读（Action）回 Result，其它回 ReturnCode */
    private static JsonElement markMails(Req r, String ids, boolean delete) {
        JsonObject me = r.user(true);
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        int n = 0;
        for (JsonObject m : each(r.store.list("meMails"))) {
            if (i(m, "UserID") != i(me, "UserID") || m.has("Deleted") || wanted != null && !wanted.contains(s(m, "ID"))) continue;
            m.addProperty(delete ? "Deleted" : "IsRead", true);
            n++;
        }
        if (n == 0 && wanted != null) throw new Req.Fail(-1, "消息不存在");
        return r.action ? Req.done("已读") : okMessage(delete ? "删除成功" : "已标记为已读");
    }

    // ---------- 版本 ----------

    /** 和 meVersions 里最新的版本比：低于它时 status 1 给出说明和下载地址，否则 status 0 */
    static JsonElement appUpdate(Req r) {
        JsonObject latest = each(r.store.list("meVersions")).get(0), o = new JsonObject();
        if (compare(r.get("version"), s(latest, "VersionNum")) >= 0) {
            o.addProperty("status", 0);
            return o;
        }
        o.addProperty("status", 1);
        o.addProperty("title", "发现新版本 " + s(latest, "VersionNum"));
        o.addProperty("url", r.url("/static/app-" + s(latest, "VersionNum") + ".apk"));
        o.addProperty("note", s(latest, "Content"));
        o.addProperty("isforce", "0");
        return o;
    }

    /** 安装包 /static/app-版本.apk 的内容：meVersions 里有这个版本时给一个小文件代替，没有时 null */
    static byte[] apk(Store store, String version) {
        for (JsonObject v : each(store.list("meVersions"))) {
            if (s(v, "VersionNum").equals(version)) return ("安装包 " + version).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** 按点分的数字逐段比较版本号，不是数字的段当作 0 */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0, q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---------- 活动中心 ----------

    /** 活动列表（ActivityBean）：EndDays 小于 0 的为“已结束”，站内的图片和链接加上本服务器地址 */
    static JsonElement newActivityList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : each(r.store.list("meActivities"))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"ID", "Title", "Content", "LinkUrl"}) o.add(k, a.get(k));
            o.addProperty("ImageUrl", r.url(s(a, "ImageUrl")));
            o.addProperty("LinkUrl1", r.url(s(a, "LinkUrl")));
            o.addProperty("StartDate", Store.ago(i(a, "StartDays") * 1440));
            o.addProperty("EndDate", Store.ago(-i(a, "EndDays") * 1440));
            o.addProperty("State", i(a, "EndDays") < 0 ? "已结束" : "进行中");
            list.add(o);
        }
        return r.page(list, 20);
    }

    /** 活动中心标为已看（替身不记未读数） */
    static JsonElement activityMarkRead(Req r) {
        r.user(true);
        return okMessage("");
    }

    // ---------- 优惠券 ----------

    /** 领券中心的横幅：[{ID, Type, ImageUrl, LinkUrl1}]，LinkUrl1 是领券页（activity/TakeCoupon），带上请求的 UserID（领券的人） */
    static JsonElement couponCenter(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : each(r.store.list("meCouponCenter"))) {
            JsonObject o = new JsonObject();
            o.add("ID", c.get("ID"));
            o.addProperty("Type", 1);
            o.addProperty("ImageUrl", r.url(s(c, "ImageUrl")));
            o.addProperty("LinkUrl1", r.url("/api/activity/TakeCoupon?ID=" + s(c, "ID") + "&UserID=" + r.num("UserID", 0)));
            list.add(o);
        }
        return r.page(list, 20);
    }

    /** 领券页：登录用户领一张 ID 这一项的券（每人一次），加进 tickets，券号 T1101 起 */
    static JsonElement takeCoupon(Req r) {
        JsonObject me = r.user(true), center = null;
        for (JsonObject c : each(r.store.list("meCouponCenter"))) if (s(c, "ID").equals(r.get("ID"))) center = c;
        if (center == null) throw new Req.Fail(-1, "活动不存在");
        int max = 1100;
        for (JsonObject t : each(r.store.tickets)) {
            if (i(t, "UserID") == i(me, "UserID") && s(t, "CenterID").equals(s(center, "ID"))) throw new Req.Fail(-1, "您已领取过该券");
            if (s(t, "ID").matches("T\\d+")) max = Math.max(max, Integer.parseInt(s(t, "ID").substring(1)));
        }
        JsonObject t = center.getAsJsonObject("Ticket").deepCopy();
        t.addProperty("ID", "T" + (max + 1));
        t.add("UserID", me.get("UserID"));
        t.add("CenterID", center.get("ID"));
        t.addProperty("Status", 0);
        t.addProperty("StartDate", Store.now());
        t.addProperty("EndDate", LocalDateTime.now().plusDays(i(t, "ValidDays")).format(Store.FMT));
        r.store.tickets.add(t);
        return okMessage("领取成功");
    }

    /** 用过的和过期的券，State 为“已使用”/“已过期” */
    static JsonElement historyTicket(Req r) {
        JsonObject me = r.user(true);
        String now = Store.now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : each(r.store.tickets)) {
            if (i(t, "UserID") != i(me, "UserID") || i(t, "Status") == 0 && s(t, "EndDate").compareTo(now) >= 0) continue;
            JsonObject o = t.deepCopy();
            o.add("ExpiredDate", t.get("EndDate"));
            o.addProperty("UnUseReason", "");
            o.addProperty("State", i(t, "Status") == 0 ? "已过期" : "已使用");
            list.add(o);
        }
        return r.page(list, 20);
    }

    /** 可选的券，不能用的写明 UnUseReason */
    private static JsonElement choose(JsonArray tickets, Predicate<JsonObject> priceTooLow, Predicate<JsonObject> wrongType) {
        for (JsonObject t : each(tickets)) {
            t.addProperty("UnUseReason", priceTooLow.test(t) ? "订单金额满" + i(t, "PubPrice") + "元可用" : wrongType.test(t) ? "该订单类型不可用" : "");
        }
        return Req.ok(tickets);
    }

    /** 接单可用的券：订单 SerialNo 的价格不到券的门槛时不可用 */
    static JsonElement chooseAcceptTicket(Req r) {
        JsonObject me = r.user(true), order = r.store.order(r.get("SerialNo"));
        if (order == null) throw new Req.Fail(-1, "订单不存在");
        return choose(UserHandlers.tickets(r, me, false), t -> d(order, "Price") < i(t, "PubPrice"), t -> false);
    }

    /** 发单可用的券：价格 Price 不到门槛、托管券用在非托管单（IsTuoGuan）时不可用 */
    static JsonElement choosePubTicket(Req r) {
        JsonObject me = r.user(true);
        double price = r.get("Price").matches("[\\d.]+") ? Double.parseDouble(r.get("Price")) : 0;
        return choose(UserHandlers.tickets(r, me, true), t -> price < i(t, "PubPrice"), t -> i(t, "IsTuoGuan") != r.num("IsTuoGuan", 0));
    }

    // ---------- 关注 ----------

    /** 账号在关注/黑名单/被关注列表里的一项：昵称、头像、签名、Level "游戏ID,游戏名,等级" */
    private static JsonObject member(Req r, JsonObject a) {
        JsonObject o = new JsonObject();
        String gameId = s(a, "GameID");
        JsonObject game = r.store.game(gameId), levels = a.getAsJsonObject("PowerLevels");
        o.add("NickName", a.get("NickName"));
        o.add("UID", a.get("UID"));
        o.addProperty("IconUrl", r.url(s(a, "IconUrl")));
        o.addProperty("Sign", s(a, "MySign"));
        o.addProperty("Level", gameId + "," + (game == null ? "无" : s(game, "GameName")) + "," + (levels.has(gameId) ? levels.get(gameId).getAsInt() : 1));
        o.addProperty("IsCloseBtn", 0);
        return o;
    }

    private static boolean inFocus(JsonObject a, int userId) {
        for (JsonElement e : a.getAsJsonArray("Focus")) if (e.getAsInt() == userId) return true;
        return false;
    }

    private static JsonObject blackOf(Req r, int userId, int memberId) {
        for (JsonObject b : each(r.store.list("meBlacks"))) if (i(b, "UserID") == userId && i(b, "MemberUserID") == memberId) return b;
        return null;
    }

    /** 我关注的（Focus 数组）或我的黑名单（meBlacks）；Online 1 表示对方有正在代练的订单 */
    static JsonElement follows(Req r, boolean black) {
        JsonObject me = r.user(true);
        List<JsonObject> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        if (black) {
            for (JsonObject b : each(r.store.list("meBlacks"))) if (i(b, "UserID") == i(me, "UserID")) ids.add(i(b, "MemberUserID"));
        } else {
            for (JsonElement e : me.getAsJsonArray("Focus")) ids.add(e.getAsInt());
        }
        for (int id : ids) {
            JsonObject a = r.store.account(id), o = member(r, a);
            o.addProperty("ID", id);
            o.addProperty(black ? "MemberUserID" : "FocusUserID", id);
            o.addProperty("Online", busy(r, a));
            list.add(o);
        }
        return r.page(list, 20);
    }

    /** 关注我的人；attention 1 表示我也关注了对方，blacklist 1 表示对方在我的黑名单里 */
    static JsonElement beFocusList(Req r) {
        JsonObject me = r.user(true);
        int myId = i(me, "UserID");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : each(r.store.accounts)) {
            if (!inFocus(a, myId)) continue;
            JsonObject o = member(r, a);
            o.add("ID", a.get("UserID"));
            o.add("UserID", a.get("UserID"));
            o.addProperty("FocusUserID", myId);
            o.addProperty("attention", inFocus(me, i(a, "UserID")) ? 1 : 0);
            o.addProperty("blacklist", blackOf(r, myId, i(a, "UserID")) != null ? 1 : 0);
            list.add(o);
        }
        return r.page(list, 20);
    }

    /** 按 UID、登录名或昵称（包含）找可关注的人，不含自己：[{Id, Nickname, Iconurl, Sign, Level, Isclosebtn}] */
    static JsonElement focusAddUser(Req r) {
        JsonObject me = r.user(true);
        String key = r.get("searchInfo").trim();
        JsonArray list = new JsonArray();
        for (JsonObject a : each(r.store.accounts)) {
            if (a == me || key.isEmpty() || !(key.equals(s(a, "UID")) || key.equals(s(a, "LoginID")) || s(a, "NickName").contains(key))) continue;
            JsonObject m = member(r, a), o = new JsonObject();
            o.add("Id", a.get("UserID"));
            o.add("Nickname", m.get("NickName"));
            o.add("Iconurl", m.get("IconUrl"));
            o.add("Sign", m.get("Sign"));
            o.add("Level", m.get("Level"));
            o.addProperty("Isclosebtn", 0);
            list.add(o);
        }
        return Req.ok(list);
    }

    private static JsonObject other(Req r, JsonObject me) {
        JsonObject a = r.store.account(r.num("FocusUserID", 0));
        if (a == null) throw new Req.Fail(-1, "用户不存在");
        if (a == me) throw new Req.Fail(-1, "不能对自己操作");
        return a;
    }

    /**
     * 和关注的人之间的订单（代练记录）：Publish 1 我发布、对方接手的，0 对方发布、我接手的；
     * OverDays -99 未完成，99 已结算。{RecordCount, LevelOrderList}，新的在前
     */
    static JsonElement levelOrderMyList1(Req r) {
        JsonObject me = r.user(true);
        int other = r.num("FocusUserID", 0);
        boolean published = r.num("Publish", 1) == 1, settled = r.get("OverDays").equals("99");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) {
            int creator = i(o, "CreateUserID"), taker = i(o, "AcceptUserID");
            if ((published ? creator == i(me, "UserID") && taker == other : creator == other && taker == i(me, "UserID")) && (i(o, "Status") == 17) == settled) list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "AcceptDate")).reversed());
        int size = Math.max(1, r.num("PageSize", 10)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject o : list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size))) {
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            JsonObject item = new JsonObject();
            for (String k : new String[]{"SerialNo", "Title", "IsPub", "Status", "Tags", "Price"}) item.add(k, o.get(k));
            item.addProperty("CancelStatus", i(o, "CancelStatus"));
            item.addProperty("ZoneServerID", s(at[2], "Code"));
            item.addProperty("Game", s(at[0], "GameName"));
            item.addProperty("Zone", s(at[1], "ZoneName"));
            item.addProperty("Server", s(at[2], "ServerName"));
            item.add("StartDate", o.get("AcceptDate"));
            item.addProperty("EndDate", i(o, "Status") == 17 ? s(o, "AcceptDate") : "");
            item.addProperty("LeaveTime", i(o, "TimeLimit") + "小时");
            item.addProperty("Actor", r.store.nickName(published ? i(o, "AcceptUserID") : i(o, "CreateUserID")));
            item.addProperty("PolicySerialNo", "");
            page.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("RecordCount", list.size());
        out.add("LevelOrderList", page);
        return out;
    }

    /** 关注（加进 Focus）或取消关注 */
    static JsonElement focus(Req r, boolean add) {
        JsonObject me = r.user(true), a = other(r, me);
        JsonArray focus = me.getAsJsonArray("Focus");
        JsonPrimitive id = new JsonPrimitive(i(a, "UserID"));
        if (add == inFocus(me, id.getAsInt())) throw new Req.Fail(-1, add ? "已经关注过了" : "没有关注该用户");
        if (add) focus.add(id);
        else focus.remove(id);
        return okMessage(add ? "关注成功" : "已取消关注");
    }

    /** 拉黑（同时取消关注）或移出黑名单 */
    static JsonElement black(Req r, boolean add) {
        JsonObject me = r.user(true), a = other(r, me), b = blackOf(r, i(me, "UserID"), i(a, "UserID"));
        if (add == (b != null)) throw new Req.Fail(-1, add ? "已在黑名单中" : "不在黑名单中");
        if (add) {
            b = new JsonObject();
            b.add("UserID", me.get("UserID"));
            b.add("MemberUserID", a.get("UserID"));
            r.store.list("meBlacks").add(b);
            me.getAsJsonArray("Focus").remove(new JsonPrimitive(i(a, "UserID")));
        } else {
            r.store.list("meBlacks").remove(b);
        }
        return okMessage(add ? "已加入黑名单" : "已移出黑名单");
    }
}
