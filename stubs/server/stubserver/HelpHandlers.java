// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 帮助中心（分类与问答、搜索、点击数）、客服信息（七鱼客服参数、微信客服）、投诉反馈（提交、记录、回复、评价）。
 * 数据在种子的 helpCenter（分类，DisplayType 为逗号分隔的展示位）、helpWXCustomer、helpFeedbacks 里。
 */
class HelpHandlers {

    static void register(StubServer s) {
        s.uri("share/HelpCenter", HelpHandlers::helpCenter);
        s.uri("share/HelpCenterSearch1", HelpHandlers::helpCenterSearch);
        s.uri("share/HelpCenterClick", HelpHandlers::helpCenterClick);
        s.uri("share/GetseCustomerServiceInfo", r -> Req.ok("-1|-1|-1|true"));
        s.action("WXCustomer", HelpHandlers::wxCustomer);
        s.action("FeedBackAdd", HelpHandlers::feedBackAdd);
        s.action("FeedBackList", HelpHandlers::feedBackList);
        s.uri("share/Feedback", HelpHandlers::feedbackReplies);
        s.action("FeedBackStar", HelpHandlers::feedBackStar);
    }

    /** 分类的副本，图标地址加上本服务器地址 */
    private static JsonObject group(Req r, JsonObject g) {
        JsonObject copy = g.deepCopy();
        copy.addProperty("IconUrl", r.url(s(g, "IconUrl")));
        return copy;
    }

    /** 展示位 DisplayType 的分类（HelpCenterBean），每类带全部问答 */
    static JsonElement helpCenter(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : each(r.store.list("helpCenter"))) {
            if (("," + s(g, "DisplayType") + ",").contains("," + r.get("DisplayType") + ",")) list.add(group(r, g));
        }
        return Req.ok(Req.array(list));
    }

    /** 标题含 Title 的问答，按分类归组，每类只留命中的问答 */
    static JsonElement helpCenterSearch(Req r) {
        String title = r.get("Title");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : each(r.store.list("helpCenter"))) {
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
    static JsonElement helpCenterClick(Req r) {
        for (JsonObject g : each(r.store.list("helpCenter"))) {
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

    /** 提交投诉反馈：问题类型必填，内容不能为空 */
    static JsonElement feedBackAdd(Req r) {
        int me = i(r.user(true), "UserID");
        if (r.get("typeID").isEmpty()) throw new Req.Fail(-1, "请选择问题类型");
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
}
