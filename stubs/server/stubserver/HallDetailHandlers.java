// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 大厅订单的详情与接单：订单详情、相似订单、足迹（hallBrowses）、接单前的检查（等级、实名、图片验证 hallCaptchas）、
 * 接单（验支付密码和实名，可用余额须够保证金，保证金冻结），英雄联盟玩家查询（hallTgpPlayers），
 * 分享口令（hallShareTokens：订单、相似订单、接单码主页）。
 */
class HallDetailHandlers {

    static void register(StubServer s) {
        s.action("LevelOrderDetail", HallDetailHandlers::levelOrderDetail);
        s.action("LevelOrderList_Similar", HallHandlers::levelOrderList);
        s.action("LevelOrderCheck", HallDetailHandlers::levelOrderCheck);
        s.action("LevelOrderAcceptCheck", HallDetailHandlers::acceptCheck);
        s.action("LevelOrderAccept", HallDetailHandlers::accept);
        s.uri("share/GetIDCardStatus", HallDetailHandlers::idCardStatus);
        s.uri("share/GeetestInit1", HallDetailHandlers::captcha);
        s.uri("share/GeetestSubmitToken", HallDetailHandlers::captchaAnswer);
        s.uri("share/AddBrowse", HallDetailHandlers::addBrowse);
        s.uri("share/GetBrowseBySerialNos", HallDetailHandlers::browseStates);
        s.uri("tgp/Search.ashx", HallDetailHandlers::tgpPlayer);
        s.uri("tgp/tcall.ashx", HallDetailHandlers::tgpCall);
        s.uri("share/ShareOrder", HallDetailHandlers::shareOrder);
        s.uri("J/api.ashx", HallDetailHandlers::kouling);
        s.uri("share/ShareOrderClick1", HallDetailHandlers::shareClick);
        s.uri("share/MD5EnStr", HallDetailHandlers::searchToken);
        s.uri("share/MD5DeStr", HallDetailHandlers::openSearchToken);
        s.uri("revision/MD5EnStr", HallDetailHandlers::profileToken);
        s.uri("revision/MD5DeStr1", HallDetailHandlers::openProfileToken);
    }

    static JsonObject order(Req r, String serialNo) {
        JsonObject o = r.store.order(serialNo);
        if (o == null) throw new Req.Fail(-102, "订单不存在");
        return o;
    }

    /**
     * 订单详情（OrderDeatilsBean 的字段），不带 Result。发单者和接手者另有双方的联系方式、游戏账号密码等（MyOrderHandlers.detail）。
     */
    static JsonElement levelOrderDetail(Req r) {
        JsonObject me = r.user(false), o = order(r, r.get("ODSerialNo"));
        JsonObject[] at = r.store.server(s(o, "ServerID"));
        int creator = i(o, "CreateUserID");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"SerialNo", "Title", "Price", "Ensure1", "Ensure2", "TimeLimit", "Stamp", "IsPub", "Status",
                "CreateUserID", "CreateDate", "AcceptPowerLevel", "SettleHour", "Tags", "GameID"}) {
            out.add(k, o.get(k));
        }
        out.addProperty("ZoneServerID", s(at[2], "Code"));
        out.addProperty("Game", s(at[0], "GameName"));
        out.addProperty("Zone", s(at[1], "ZoneName"));
        out.addProperty("Server", s(at[2], "ServerName"));
        out.addProperty("CreateUID", s(r.store.account(creator), "UID"));
        out.addProperty("CreateUserName", r.store.nickName(creator));
        out.addProperty("CurrInfo", s(o, "CurrInfo"));
        out.addProperty("Require", s(o, "Memo"));
        out.addProperty("IsGoodOrder", i(o, "IsPub") == 2 ? 1 : 0);
        // 发单数、协商撤销率（已撤销的所占的百分比）、客服介入率
        int pubCount = 0, consultCancel = 0;
        for (JsonObject p : each(r.store.orders)) {
            if (i(p, "CreateUserID") != creator) continue;
            pubCount++;
            if (i(p, "Status") == 16 && i(p, "CancelStatus") == 12) consultCancel++;
        }
        out.addProperty("PubCount", String.valueOf(pubCount));
        out.addProperty("PubConsultCancel", Math.round(consultCancel * 100.0 / pubCount) + "%");
        out.addProperty("PubCancel", i(r.store.account(creator), "PubCancelRate") + "%");
        out.addProperty("Focused", HallHandlers.follows(me, creator) ? 1 : 0);
        if (!s(o, "AcceptUserID").isEmpty()) {
            out.addProperty("AcceptUserID", s(o, "AcceptUserID"));
            out.addProperty("AcceptUserName", r.store.nickName(i(o, "AcceptUserID")));
            out.addProperty("StartDate", s(o, "AcceptDate"));
        }
        if (me != null && (i(me, "UserID") == creator || i(me, "UserID") == i(o, "AcceptUserID"))) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) MyOrderHandlers.detail(r)).entrySet()) out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    /** 订单还能不能看：未被接手且 Stamp 未变时 Result 1，否则 -102 */
    static JsonElement levelOrderCheck(Req r) {
        r.user(false);
        JsonObject o = order(r, r.get("ODSerialNo"));
        if (i(o, "Status") != 11 || !s(o, "Stamp").equals(r.get("Stamp"))) throw new Req.Fail(-102, "订单状态已改变");
        return Req.done("");
    }

    /** 代练等级够不够接这个订单：账号在该游戏的等级须不低于订单的 AcceptPowerLevel */
    private static void checkLevel(JsonObject me, JsonObject o) {
        JsonElement level = me.getAsJsonObject("PowerLevels").get(s(o, "GameID"));
        if ((level == null ? 1 : level.getAsInt()) < i(o, "AcceptPowerLevel")) {
            throw new Req.Fail(-23, "您的代练等级不够，不能接手此订单");
        }
    }

    /** 接单前的检查：订单还未被接手，代练等级够，不是自己发的，内部单须是它指定的代练 */
    static JsonElement acceptCheck(Req r) {
        JsonObject me = r.user(true), o = order(r, r.get("ODSerialNo"));
        if (i(o, "Status") != 11) throw new Req.Fail(-2, "订单状态已改变");
        if (i(o, "CreateUserID") == i(me, "UserID")) throw new Req.Fail(-2, "不能接手自己发布的订单");
        if (i(o, "IsPub") == 0 && !HallHandlers.named(o, me)) throw new Req.Fail(-2, "这是内部订单，只有发单者指定的代练可以接手");
        checkLevel(me, o);
        return Req.done("");
    }

    /** 实名状态：ReturnCode 1 已实名，2 未实名；Result 为 {Name, IDCard} */
    static JsonElement idCardStatus(Req r) {
        JsonObject me = r.user(true);
        boolean real = s(me, "HaveRealName").equals("1");
        JsonObject card = new JsonObject();
        card.addProperty("Name", s(me, "RealName"));
        card.addProperty("IDCard", s(me, "IDCard"));
        JsonObject out = Req.ok(card);
        out.addProperty("ReturnCode", real ? 1 : 2);
        out.addProperty("Message", real ? "已实名" : "您还没有实名认证，请实名认证后再接单");
        return out;
    }


    /**
     * 优质订单的图片验证题：从 hallCaptchas 里按次轮换出题（Result [{ID, Title}]，Result1 是 9 张图），
     * 答案记在用户的 CaptchaID 上，GeetestSubmitToken 按它判对错。
     */
    static JsonElement captcha(Req r) {
        JsonObject me = r.user(true);
        JsonArray all = r.store.list("hallCaptchas");
        JsonObject q = all.get(i(me, "CaptchaCount") % all.size()).getAsJsonObject();
        me.addProperty("CaptchaCount", i(me, "CaptchaCount") + 1);
        me.addProperty("CaptchaID", s(q, "ID"));
        JsonObject title = new JsonObject();
        title.add("ID", q.get("ID"));
        title.add("Title", q.get("Title"));
        JsonArray titles = new JsonArray(), images = new JsonArray();
        titles.add(title);
        for (int k = 0; k < 9; k++) {
            JsonObject img = new JsonObject();
            img.addProperty("ImgUrl", r.url("/static/captcha" + s(q, "ID") + "_" + k + ".png"));
            images.add(img);
        }
        JsonObject out = Req.ok(titles);
        out.add("Result1", images);
        return out;
    }

    /** 图片验证的回答：file 是 9 项 {Answer:"1"/"0"}，须与题目的 Answer（选中的序号）一致，一题只答一次 */
    static JsonElement captchaAnswer(Req r) {
        JsonObject me = r.store.account(r.num("UserID", 0));
        if (me == null) throw new Req.Fail(-102, "请先登录");
        String id = s(me, "CaptchaID");
        me.addProperty("CaptchaID", "");
        StringBuilder picked = new StringBuilder();
        JsonArray file = JsonParser.parseString(r.get("file")).getAsJsonArray();
        for (int k = 0; k < file.size(); k++) {
            if (s(file.get(k).getAsJsonObject(), "Answer").equals("1")) picked.append(picked.length() == 0 ? "" : ",").append(k);
        }
        for (JsonObject q : each(r.store.list("hallCaptchas"))) {
            if (!id.isEmpty() && s(q, "ID").equals(r.get("ID")) && s(q, "ID").equals(id) && s(q, "Answer").equals(picked.toString())) {
                me.addProperty("CaptchaPassed", r.get("SerialNo"));
                return Req.ok("验证通过");
            }
        }
        throw new Req.Fail(0, "验证失败，请重新选择");
    }

    /** 记一条足迹（hallBrowses：UserID, SerialNo, Date），同一订单只留最新的一条 */
    static JsonElement addBrowse(Req r) {
        JsonObject me = r.user(true);
        order(r, r.get("SerialNo"));
        JsonArray browses = r.store.list("hallBrowses");
        for (int k = browses.size() - 1; k >= 0; k--) {
            JsonObject b = browses.get(k).getAsJsonObject();
            if (i(b, "UserID") == i(me, "UserID") && s(b, "SerialNo").equals(r.get("SerialNo"))) browses.remove(k);
        }
        JsonObject b = new JsonObject();
        b.add("UserID", me.get("UserID"));
        b.addProperty("SerialNo", r.get("SerialNo"));
        b.addProperty("Date", Store.now());
        browses.add(b);
        return Req.ok("");
    }

    /** 足迹里各订单的状态：list 形如 "[{ID:1,SerialNo:D..},..]"，回 [{SerialNo, Status}]，Status 为 "已被抢" 或 "未接手" */
    static JsonElement browseStates(Req r) {
        JsonArray list = new JsonArray();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("SerialNo:([^,}\\s]+)").matcher(r.get("list"));
        while (m.find()) {
            JsonObject o = r.store.order(m.group(1));
            if (o == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("SerialNo", m.group(1));
            item.addProperty("Status", i(o, "Status") == 11 ? "未接手" : "已被抢");
            list.add(item);
        }
        return Req.ok(list);
    }

    /** 订单对应的英雄联盟玩家（hallTgpPlayers），没有时为 null */
    private static JsonObject tgpPlayer(Req r, String key, String value) {
        for (JsonObject p : each(r.store.list("hallTgpPlayers"))) if (s(p, key).equals(value)) return p;
        return null;
    }

    /** 玩家查询（Constants.TGP_URL 的 Search.ashx）：{unid, qf}，订单没有登记玩家时 {Err} */
    static JsonElement tgpPlayer(Req r) {
        JsonObject p = tgpPlayer(r, "SerialNo", r.get("SerialNo")), out = new JsonObject();
        if (p == null) {
            out.addProperty("Err", "未查询到该玩家");
            return out;
        }
        out.addProperty("unid", s(p, "unid"));
        out.addProperty("qf", s(p, "qf"));
        return out;
    }

    /**
     * 英雄与战绩（tcall.ashx）：p 是 [[编号, {qquin, area_id, ..}], ..]。编号 3 回 {retCode, data:[{battle_list}]}，
     * bt_list 为 "4" 时是排位赛用过的英雄（ranked），"3" 时是灵活组排（flexible）；否则回三个赛季的战绩 {data:seasons}。
     */
    static JsonElement tgpCall(Req r) {
        JsonArray calls = JsonParser.parseString(r.get("p")).getAsJsonArray();
        JsonObject first = calls.get(0).getAsJsonArray().get(1).getAsJsonObject();
        JsonObject p = tgpPlayer(r, "unid", s(first, "qquin")), out = new JsonObject();
        out.addProperty("retCode", p == null ? -1 : 0);
        if (p == null) return out;
        if (calls.get(0).getAsJsonArray().get(0).getAsInt() != 3) {
            out.add("data", p.getAsJsonArray("seasons").deepCopy());
            return out;
        }
        JsonArray battles = new JsonArray();
        boolean ranked = first.getAsJsonArray("bt_list").get(0).getAsString().equals("4");
        for (JsonElement id : p.getAsJsonArray(ranked ? "ranked" : "flexible")) {
            JsonObject b = new JsonObject();
            b.add("champion_id", id);
            battles.add(b);
        }
        JsonObject hero = new JsonObject();
        hero.add("battle_list", battles);
        JsonArray data = new JsonArray();
        data.add(hero);
        out.add("data", data);
        return out;
    }

    /** 分享订单：给分享者和订单一个口令（hallShareTokens：Token, SerialNo, IsPub, UserID, Clicks），[{Rule, Status, Link}]，Link 以口令结尾 */
    static JsonElement shareOrder(Req r) {
        JsonObject me = r.user(true), o = order(r, r.get("SerialNo"));
        JsonObject token = null;
        for (JsonObject t : each(r.store.list("hallShareTokens"))) {
            if (s(t, "SerialNo").equals(s(o, "SerialNo")) && i(t, "UserID") == i(me, "UserID")) token = t;
        }
        if (token == null) {
            token = newToken(r);
            token.add("SerialNo", o.get("SerialNo"));
            token.add("IsPub", o.get("IsPub"));
            token.add("UserID", me.get("UserID"));
        }
        JsonObject share = new JsonObject();
        share.addProperty("Rule", "好友通过口令打开订单即可");
        share.addProperty("Status", 1);
        share.addProperty("Link", r.url("/s/" + s(token, "Token")));
        JsonArray list = new JsonArray();
        list.add(share);
        return Req.ok(list);
    }

    /** 新口令，记入 hallShareTokens */
    private static JsonObject newToken(Req r) {
        JsonArray all = r.store.list("hallShareTokens");
        JsonObject token = new JsonObject();
        token.addProperty("Token", "HallS" + (71300 + all.size()));
        all.add(token);
        return token;
    }

    /** SignKey 所指、带 key 这一项的口令，没有时 -1 */
    private static JsonObject token(Req r, String key) {
        for (JsonObject t : each(r.store.list("hallShareTokens"))) {
            if (s(t, "Token").equals(r.get("SignKey")) && t.has(key)) return t;
        }
        throw new Req.Fail(-1, "口令无效");
    }

    /** 分享相似订单：口令记下 SearchTxt&GameID&IsPub&SourceOrder（Search）和提示（Message），Result 是分享文字，口令在 Str 之间 */
    static JsonElement searchToken(Req r) {
        JsonObject token = newToken(r);
        token.addProperty("Search", String.join("&", r.get("SearchTxt"), r.get("GameID"), r.get("IsPub"), r.get("SourceOrder")));
        token.addProperty("Message", "「" + r.get("SearchTxt") + "」的相似订单");
        return Req.ok(s(token, "Message") + "\n复制这条信息" + r.get("Str") + s(token, "Token") + r.get("Str") + "打开即可查看");
    }

    /** 解析相似订单口令：Result 是 Search，Message 是提示 */
    static JsonElement openSearchToken(Req r) {
        JsonObject token = token(r, "Search");
        JsonObject out = Req.ok(s(token, "Search"));
        out.addProperty("Message", s(token, "Message"));
        return out;
    }

    /** 分享接单码主页：口令记下主页的用户（Profile），Result 是复制的链接文字，口令在 Separator 之间 */
    static JsonElement profileToken(Req r) {
        JsonObject me = r.user(true), token = newToken(r);
        token.add("Profile", me.get("UserID"));
        return Req.ok(r.url("/s/" + s(token, "Token")) + " 复制这条信息" + r.get("Separator") + s(token, "Token") + r.get("Separator")
                + "打开「" + s(me, "NickName") + "」的接单码");
    }

    /** 解析接单码口令：口令所指用户的接单码资料（ShareHandlers.acceptUser，UserID 是看的人） */
    static JsonElement openProfileToken(Req r) {
        Req profile = new Req(r.store, false, r.base);
        profile.params.add(new String[]{"UserID", s(token(r, "Profile"), "Profile")});
        profile.params.add(new String[]{"LoginUserID", r.get("UserID")});
        return ShareHandlers.acceptUser(profile);
    }

    /** 解析口令（Constants.KOULING_URL）：{orderno, ispublish, extendiserid}，口令无效时 orderno 为空 */
    static JsonElement kouling(Req r) {
        JsonObject out = new JsonObject();
        out.addProperty("orderno", "");
        for (JsonObject t : each(r.store.list("hallShareTokens"))) {
            if (s(t, "Token").equals(r.get("kouling"))) {
                out.addProperty("orderno", s(t, "SerialNo"));
                out.addProperty("ispublish", "2");
                out.addProperty("extendiserid", s(t, "UserID"));
            }
        }
        return out;
    }

    /** 通过口令打开一次，口令的 Clicks 加一 */
    static JsonElement shareClick(Req r) {
        for (JsonObject t : each(r.store.list("hallShareTokens"))) {
            if (s(t, "Token").equals(r.get("SignKey"))) t.addProperty("Clicks", i(t, "Clicks") + 1);
        }
        return Req.ok("");
    }

    /**
     * 接单：订单须未被接手且 Stamp 未变，验代练等级、实名（-16）、支付密码（-4，Http.encryptionPs 用 UID），
     * 优质订单须先过图片验证；可用余额（SumBal - FreezeBal）须够保证金（Ensure1 + Ensure2，用了接单券时减去券额，券记为已用），保证金冻结。
     * 订单变为 12 正在代练，记下接手者和时间。
     */
    static JsonElement accept(Req r) {
        JsonObject me = r.user(true), o = order(r, r.get("ODSerialNo"));
        if (i(o, "Status") != 11 || !s(o, "Stamp").equals(r.get("Stamp"))) throw new Req.Fail(-2, "订单状态已改变，请刷新后再试");
        if (i(o, "CreateUserID") == i(me, "UserID")) throw new Req.Fail(-2, "不能接手自己发布的订单");
        if (i(o, "IsPub") == 0 && !HallHandlers.named(o, me)) throw new Req.Fail(-2, "这是内部订单，只有发单者指定的代练可以接手");
        checkLevel(me, o);
        if (!s(me, "HaveRealName").equals("1")) throw new Req.Fail(-16, "您还没有实名认证");
        if (s(me, "PayPass").isEmpty() || !r.get("PayPass").equalsIgnoreCase(Req.encryptPass(s(me, "PayPass"), s(me, "UID")))) {
            throw new Req.Fail(-4, "支付密码不正确");
        }
        if (i(o, "IsPub") == 2 && !s(me, "CaptchaPassed").equals(s(o, "SerialNo"))) throw new Req.Fail(-2, "请先完成图片验证");
        JsonObject ticket = null;
        for (JsonObject t : each(r.store.tickets)) {
            if (s(t, "ID").equals(r.get("TicketID")) && i(t, "UserID") == i(me, "UserID") && i(t, "Status") == 0) ticket = t;
        }
        double ensure = Math.max(0, d(o, "Ensure1") + d(o, "Ensure2") - d(ticket, "Amount"));
        if (d(me, "SumBal") - d(me, "FreezeBal") < ensure) throw new Req.Fail(-3, "账户余额不足，请先充值后再接单");
        if (ticket != null) ticket.addProperty("Status", 1);
        FundsHandlers.freeze(r.store, me, 11, s(o, "SerialNo"), ensure);
        o.addProperty("Status", 12);
        o.add("AcceptUserID", me.get("UserID"));
        o.addProperty("AcceptDate", Store.now());
        o.addProperty("Stamp", i(o, "Stamp") + 1);
        return Req.done("接手成功");
    }
}
