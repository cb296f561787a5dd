// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 帮助中心与保险帮助中心（分类与问答、搜索、点击数）、客服信息（七鱼客服参数、微信客服）、投诉反馈（提交、记录、回复、评价）。
 * 陪陪认证：申请状态、可认证的游戏、身份证识别（只认得 plrzIdCards 里的证件照）、实名、提交申请。陪练认证：各游戏的状态、申请（冻结保证金 100 元）、取消。
 * 数据在种子的 helpCenter（分类，DisplayType 为逗号分隔的展示位）、helpLifeCenter、helpWXCustomer、helpFeedbacks、plrzGames、plrzApplications、plrzIdCards、plrzPartners 里。
 */
class HelpHandlers {

    static void register(StubServer s) {
        s.uri("share/HelpCenter", HelpHandlers::helpCenter);
        s.uri("share/HelpCenterSearch1", r -> helpCenterSearch(r, "helpCenter"));
        s.uri("share/HelpCenterClick", r -> helpCenterClick(r, "helpCenter"));
        s.uri("revision/LifeHelpCenter", r -> Req.ok(Req.array(groups(r, "helpLifeCenter", null))));
        s.uri("share/LifeHelpCenterSearch", r -> helpCenterSearch(r, "helpLifeCenter"));
        s.uri("share/LifeHelpCenterClick", r -> helpCenterClick(r, "helpLifeCenter"));
        s.uri("share/GetseCustomerServiceInfo", r -> Req.ok("-1|-1|-1|true"));
        s.action("WXCustomer", HelpHandlers::wxCustomer);
        s.action("FeedBackAdd", HelpHandlers::feedBackAdd);
        s.action("FeedBackList", HelpHandlers::feedBackList);
        s.uri("share/Feedback", HelpHandlers::feedbackReplies);
        s.action("FeedBackStar", HelpHandlers::feedBackStar);
        s.uri("Skill/Verify", HelpHandlers::skillVerifyState);
        s.uri("Skill/SkillVerify", HelpHandlers::skillVerify);
        s.uri("Game/GetList", HelpHandlers::plrzGames);
        s.uri("Skill/SubmitSkills", HelpHandlers::submitSkills);
        s.uri("share/IdCardIdentity", HelpHandlers::idCardIdentity);
        s.uri("share/IdCardAdd", HelpHandlers::idCardAdd);
        s.uri("share/ChangeReadStatus", r -> Req.ok(""));
        s.action("PartnerStandard", HelpHandlers::partnerStandard);
        s.action("PartnerApply", HelpHandlers::partnerApply);
        s.action("PartnerApplyQuit", HelpHandlers::partnerApplyQuit);
    }

    /** 分类的副本，图标地址加上本服务器地址 */
    private static JsonObject group(Req r, JsonObject g) {
        JsonObject copy = g.deepCopy();
        copy.addProperty("IconUrl", r.url(s(g, "IconUrl")));
        return copy;
    }

    /** 种子 key 里的分类（DisplayType 为 null 时全部），每类带全部问答 */
    private static List<JsonObject> groups(Req r, String key, String displayType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : each(r.store.list(key))) {
            if (displayType == null || ("," + s(g, "DisplayType") + ",").contains("," + displayType + ",")) list.add(group(r, g));
        }
        return list;
    }

    /** 展示位 DisplayType 的分类（HelpCenterBean） */
    static JsonElement helpCenter(Req r) {
        return Req.ok(Req.array(groups(r, "helpCenter", r.get("DisplayType"))));
    }

    /** 标题含 Title 的问答，按分类归组，每类只留命中的问答 */
    static JsonElement helpCenterSearch(Req r, String key) {
        String title = r.get("Title");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : each(r.store.list(key))) {
            JsonArray hits = new JsonArray();
            for (JsonObject c : each(g.getAsJsonArray("Childrens"))) if (s(c, "Title").contains(title)) hits.add(c);
            if (hits.size() == 0) continue;
            JsonObject copy = group(r, g);
            copy.add("Childrens", hits);
            list.add(copy);
        }
        return Req.ok(Req.array(list));
    }

    /** 分类或问答的点击数加一 */
    static JsonElement helpCenterClick(Req r, String key) {
        for (JsonObject g : each(r.store.list(key))) {
            List<JsonObject> items = each(g.getAsJsonArray("Childrens"));
            items.add(g);
            for (JsonObject o : items) if (s(o, "ID").equals(r.get("ID"))) o.addProperty("Clicks", i(o, "Clicks") + 1);
        }
        return Req.ok("");
    }

    /** 微信客服（WXCustomerBean），成功时不带 Result */
    static JsonElement wxCustomer(Req r) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject wx : each(r.store.list("helpWXCustomer"))) {
            JsonObject copy = wx.deepCopy();
            copy.addProperty("TwoDimensionCode", r.url(s(wx, "TwoDimensionCode")));
            list.add(copy);
        }
        o.add("WXCustomer", list);
        return o;
    }

    private static JsonObject feedback(Req r, String id, int me) {
        for (JsonObject f : each(r.store.list("helpFeedbacks"))) if (s(f, "ID").equals(id) && i(f, "UserID") == me) return f;
        throw new Req.Fail(-1, "反馈不存在");
    }

    /** 提交投诉反馈：投诉页带问题类型 typeID（必填），举报页不带；内容不能为空 */
    static JsonElement feedBackAdd(Req r) {
        int me = i(r.user(true), "UserID");
        if (r.has("typeID") && r.get("typeID").isEmpty()) throw new Req.Fail(-1, "请选择问题类型");
        if (r.get("Feedback").trim().isEmpty()) throw new Req.Fail(-1, "请输入问题描述");
        JsonArray all = r.store.list("helpFeedbacks");
        int id = 141100;
        for (JsonObject f : each(all)) id = Math.max(id, i(f, "ID"));
        JsonObject f = new JsonObject();
        f.addProperty("ID", String.valueOf(id + 1));
        f.addProperty("UserID", me);
        f.addProperty("TypeID", r.get("typeID"));
        f.addProperty("ODSerialNo", r.get("ODSerialNo"));
        f.addProperty("Source", r.get("Source"));
        f.addProperty("Feedback", r.get("Feedback"));
        f.addProperty("CreateDate", Store.now());
        f.addProperty("HaveReply", 0);
        f.addProperty("ReplyTime", "");
        f.addProperty("Star", "0");
        f.add("Replies", new JsonArray());
        all.add(f);
        return Req.done("提交成功");
    }

    /** 用户的反馈记录（FbRecordBean），最新的在前，成功时不带 Result */
    static JsonElement feedBackList(Req r) {
        int me = i(r.user(true), "UserID");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject f : each(r.store.list("helpFeedbacks"))) if (i(f, "UserID") == me) mine.add(0, f);
        int size = Math.max(1, r.num("PageSize", 10)), from = Math.max(0, r.num("PageIndex", 1) - 1) * size;
        JsonObject o = new JsonObject();
        o.addProperty("RecordCount", mine.size());
        o.add("FeedBackList", Req.array(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))));
        return o;
    }

    /** 一条反馈的客服回复（FeedbackBean.ResultBean） */
    static JsonElement feedbackReplies(Req r) {
        for (JsonObject f : each(r.store.list("helpFeedbacks"))) {
            if (s(f, "ID").equals(r.get("RelaFeedBackID"))) return Req.ok(f.getAsJsonArray("Replies"));
        }
        return Req.ok(new JsonArray());
    }

    /** 评价客服的回复：有回复且未评价过，星级 1 到 5 */
    static JsonElement feedBackStar(Req r) {
        JsonObject f = feedback(r, r.get("FeedBackID"), i(r.user(true), "UserID"));
        int star = r.num("Star", 0);
        if (i(f, "HaveReply") != 1) throw new Req.Fail(-1, "客服尚未回复");
        if (i(f, "Star") != 0) throw new Req.Fail(-1, "已评价过");
        if (star < 1 || star > 5) throw new Req.Fail(-1, "评价星级有误");
        f.addProperty("Star", String.valueOf(star));
        return Req.done("评价成功");
    }

    /** 陪陪认证的回复：{"Tag":..,"Message":..,"Data":..} */
    private static JsonObject tag(int tag, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Tag", tag);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject application(Req r, int userId) {
        for (JsonObject a : each(r.store.list("plrzApplications"))) if (i(a, "UserID") == userId) return a;
        return null;
    }

    /** 认证状态：没申请过 1（去申请），审核中或已通过 2（完成页），未通过 3（Message 为理由） */
    static JsonElement skillVerifyState(Req r) {
        JsonObject a = application(r, i(r.user(true), "UserID"));
        if (a == null) return tag(1, "可以申请");
        return i(a, "Status") == 2 ? tag(3, s(a, "Reason")) : tag(2, i(a, "Status") == 1 ? "认证已通过" : "审核中");
    }

    /** 申请时要不要身份证：已实名的不要 */
    static JsonElement skillVerify(Req r) {
        JsonObject user = r.user(true);
        JsonObject data = new JsonObject();
        data.addProperty("GameID", 0);
        data.addProperty("SkillCount", application(r, i(user, "UserID")) == null ? 0 : 1);
        data.addProperty("IsIDCard", i(user, "HaveRealName"));
        JsonObject o = tag(1, "");
        o.add("Data", data);
        return o;
    }

    /** 可认证的游戏（RmGameModel），图片地址加上本服务器地址 */
    static JsonElement plrzGames(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : each(r.store.list("plrzGames"))) {
            JsonObject copy = g.deepCopy();
            copy.addProperty("Img", r.url(s(g, "Img")));
            copy.addProperty("ExampleImg", r.url(s(g, "ExampleImg")));
            list.add(copy);
        }
        JsonObject o = tag(1, "");
        o.add("Data", list);
        return o;
    }

    /** 提交认证申请（审核中）：游戏、段位、截图、头像、昵称必填；审核中或已通过的不能再提交 */
    static JsonElement submitSkills(Req r) {
        int me = i(r.user(true), "UserID");
        for (String key : new String[]{"GameID", "ImgUrl", "AvatarUrl", "NickNameAudit"}) {
            if (r.get(key).isEmpty()) return tag(0, "提交信息不全");
        }
        JsonObject a = application(r, me);
        if (a != null && i(a, "Status") != 2) return tag(0, "认证申请已提交，请勿重复提交");
        if (a != null) r.store.list("plrzApplications").remove(a);
        a = new JsonObject();
        a.addProperty("UserID", me);
        for (String key : new String[]{"GameID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"}) a.addProperty(key, r.get(key));
        a.addProperty("Status", 0);
        a.addProperty("CreateDate", Store.now());
        r.store.list("plrzApplications").add(a);
        return tag(1, "提交成功");
    }

    /** 照片（file 第一项的 value，data:image/..;base64,..）是 plrzIdCards 里的哪张身份证：替身只认得那几张，别的都识别失败 */
    private static JsonObject idCard(Req r) {
        String value = JsonParser.parseString(r.get("file")).getAsJsonArray().get(0).getAsJsonObject().get("value").getAsString();
        String picture = new String(Base64.getMimeDecoder().decode(value.substring(value.indexOf(',') + 1)), StandardCharsets.UTF_8);
        for (JsonObject card : each(r.store.list("plrzIdCards"))) if (s(card, "Picture").equals(picture)) return card;
        throw new Req.Fail(0, "未能识别身份证，请上传清晰的身份证人像面");
    }

    /** 身份证照片识别（陪陪认证的实名一步）：Result [{RealName, IDCard, BirthDay, Address, Sex}]，Message 是证件类型 */
    static JsonElement idCardIdentity(Req r) {
        JsonObject card = idCard(r).deepCopy();
        card.remove("Picture");
        JsonArray list = new JsonArray();
        list.add(card);
        JsonObject o = Req.ok(list);
        o.addProperty("Message", "居民身份证");
        return o;
    }

    /** 陪陪认证的实名：证件照须认得，姓名和证件号要与它一致，余下同 share/UserIdCardAdd（AccountHandlers.realName） */
    static JsonElement idCardAdd(Req r) {
        JsonObject me = r.store.account(r.num("userId", 0));
        if (me == null) throw new Req.Fail(-102, "请先登录");
        JsonObject card = idCard(r);
        if (!s(card, "RealName").equals(r.get("realName")) || !s(card, "IDCard").equals(r.get("idCard"))) throw new Req.Fail(-3, "姓名或身份证号与证件不符");
        return AccountHandlers.realName(r.store, me, r.get("realName"), r.get("idCard"), r.get("verifyCode"));
    }

    /** 陪练认证的游戏，顺序同 SparringRzActivity 的按钮：英雄联盟、王者荣耀、和平精英 */
    private static final int[] PARTNER_GAMES = {100, 107, 124};
    /** 陪练认证要冻结的保证金 */
    private static final double PARTNER_DEPOSIT = 100;

    /** 用户某游戏的陪练记录（结算单数、状态：10 审核中 11 已认证 12 可申请 14 申请退出中），没有时新建 */
    private static JsonObject partner(Req r, int userId, int gameId) {
        for (JsonObject p : each(r.store.list("plrzPartners"))) if (i(p, "UserID") == userId && i(p, "GameID") == gameId) return p;
        JsonObject p = new JsonObject();
        p.addProperty("UserID", userId);
        p.addProperty("GameID", gameId);
        p.addProperty("SettleCount", "0");
        p.addProperty("Status", "12");
        r.store.list("plrzPartners").add(p);
        return p;
    }

    private static final String[] PARTNER_STATUS = {"审核中", "已认证", "可申请", "可申请", "申请退出中"};

    /** 陪练认证状态（PartnerStandard），成功时不带 Result */
    static JsonElement partnerStandard(Req r) {
        JsonObject me = r.user(true);
        JsonObject standard = new JsonObject();
        standard.addProperty("AvailableBal", String.valueOf(Store.d(me, "SumBal") - Store.d(me, "FreezeBal")));
        JsonArray info = new JsonArray();
        int count = 0;
        for (int game : PARTNER_GAMES) {
            JsonObject p = partner(r, i(me, "UserID"), game).deepCopy();
            p.addProperty("StatusName", PARTNER_STATUS[i(p, "Status") - 10]);
            if (i(p, "Status") == 11) count++;
            info.add(p);
        }
        standard.addProperty("PartnerCount", String.valueOf(count));
        standard.add("PartnerInfo", info);
        JsonObject o = new JsonObject();
        o.add("PartnerStandard", standard);
        return o;
    }

    /** 申请某游戏的陪练认证：结算满 15 单、可申请；还没有认证过的游戏要冻结保证金，可用余额须够 */
    static JsonElement partnerApply(Req r) {
        JsonObject me = r.user(true);
        JsonObject p = partner(r, i(me, "UserID"), r.num("GameID", 0));
        if (i(p, "SettleCount") < 15) throw new Req.Fail(-1, "您还不是中级代练，不能申请陪练认证");
        if (i(p, "Status") != 12 && i(p, "Status") != 13) throw new Req.Fail(-1, "当前状态不能申请");
        boolean frozen = false;
        for (int game : PARTNER_GAMES) {
            int status = i(partner(r, i(me, "UserID"), game), "Status");
            frozen |= status == 10 || status == 11 || status == 14;
        }
        if (!frozen) {
            if (Store.d(me, "SumBal") - Store.d(me, "FreezeBal") < PARTNER_DEPOSIT) throw new Req.Fail(-3, "余额不足，请先充值");
            FundsHandlers.freeze(r.store, me, 16, "", PARTNER_DEPOSIT);
        }
        p.addProperty("Status", "10");
        return Req.done("提交认证成功");
    }

    /** 取消陪练认证：已认证的游戏都转为申请退出中 */
    static JsonElement partnerApplyQuit(Req r) {
        JsonObject me = r.user(true);
        boolean any = false;
        for (int game : PARTNER_GAMES) {
            JsonObject p = partner(r, i(me, "UserID"), game);
            if (i(p, "Status") == 11) {
                p.addProperty("Status", "14");
                any = true;
            }
        }
        if (!any) throw new Req.Fail(-1, "您还没有陪练认证");
        return Req.done("已申请取消认证");
    }
}
