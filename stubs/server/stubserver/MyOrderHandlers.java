// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 我的订单：我接手的/我发布的列表与各状态数、置顶、订单详情、代练进度（截图）、详情页上的各项操作，
 * 以及订单锦囊、留言页的快捷回复、加价的档位、详情页的广告（种子 myOrderSilkBags、myOrderQuickReplies、myOrderPriceUps、myOrderAds），
 * 完单后的索要好评（已邀请过的记在 myOrderInvites：{UserID, IsPublish}）。
 * 订单状态 Status（arrays.xml 的 status_arr，下标为 Status-10）：10 未付款，11 未接手，12 代练中，13 待验收，14 异常，15 锁定，
 * 16 撤销中，17 已结算，18 已仲裁，19 已关闭；Status 16 时看 CancelStatus（cancelstatus_arr）：11 申请撤销中，12 已撤销，14 客服介入中 …
 * 进度存在种子的 myOrderProgress 里：{ID, SerialNo, UserID, Msg, Img, CreateDate}（种子里是 Ago，距启动的分钟数；Img 可为站内路径）。
 */
class MyOrderHandlers {

    static void register(StubServer s) {
        s.action("LevelOrderMyList", MyOrderHandlers::myList);
        s.action("LevelOrderCount", MyOrderHandlers::count);
        s.action("LevelOrderMyListCmt", MyOrderHandlers::myListCmt);
        s.action("LevelOrderProgressList", MyOrderHandlers::progressList);
        s.action("LevelOrderProgressAdd", MyOrderHandlers::progressAdd);
        s.action("LevelOrderProgressDel", MyOrderHandlers::progressDel);
        s.action("LevelOrderLock", MyOrderHandlers::lock);
        s.action("LevelOrderAbnormal", MyOrderHandlers::abnormal);
        s.action("LevelOrderOver", MyOrderHandlers::over);
        s.action("LevelOrderCancel", MyOrderHandlers::cancel);
        s.action("LevelOrderRequestArbitration", MyOrderHandlers::arbitration);
        s.action("LevelOrderDelSelf", MyOrderHandlers::delSelf);
        s.action("LevelOrderModify_Special", MyOrderHandlers::modifySpecial);
        s.uri("share/GetScoreTermBySerialNoList", MyOrderHandlers::scoreTerms);
        s.uri("share/GetOrderListAdvertising", HallHandlers::advertising);
        s.uri("share/QuickReplyList", MyOrderHandlers::quickReplyList);
        s.uri("revision/GoTop", MyOrderHandlers::goTop);
        s.uri("share/SilkBagNew", MyOrderHandlers::silkBag);
        s.uri("share/SilkBagDetail", MyOrderHandlers::silkBagDetail);
        s.uri("revision/AddPrice", r -> Req.ok(r.store.list("myOrderPriceUps")));
        s.action("LevelOrderRightInfo", MyOrderHandlers::rightInfo);
        s.uri("share/Invitation", MyOrderHandlers::invitation);
        s.uri("share/InsertInvite", MyOrderHandlers::insertInvite);
        s.uri("share/EstimatedTime", MyOrderHandlers::estimatedTime);
        s.uri("mallTwo/GetOrderAdvertising", MyOrderHandlers::orderAds);
        s.uri("mallTwo/GetOrderAdvertisingChild", MyOrderHandlers::orderAdChildren);
    }

    /** 已结束的订单：已结算、已仲裁、已关闭，或撤销已了结（已撤销、客服已处理、客服强制撤销） */
    private static boolean finished(JsonObject o) {
        int st = i(o, "Status"), cs = i(o, "CancelStatus");
        return st >= 17 || st == 16 && (cs == 12 || cs == 15 || cs == 16);
    }

    /** Publish 为 1 时是我发布的，否则是我接手的 */
    private static boolean mine(JsonObject o, int me, boolean publish) {
        return publish ? i(o, "CreateUserID") == me : i(o, "AcceptUserID") == me;
    }

    /**
     * {RecordCount, LevelOrderList:[..]}：Status/CancelStatus/GameID 为 0 时不筛；OverDays 为 -99 时是未结束的，99 时是已结束的，0 时不筛；
     * SearchStr 按订单号或标题；新的在前，按 PageIndex/PageSize 分页。投诉选订单（MyOrderListDialog）发 Publish 100、101：我发布的和我接手的都列，
     * 每条的 Publish 说是哪边；Status 66 是两个状态表的第 6 项：撤销中（16）且客服强制撤销（CancelStatus 16）
     */
    static JsonElement myList(Req r) {
        int me = i(r.user(true), "UserID"), status = r.num("Status", 0), cancel = r.num("CancelStatus", 0), game = r.num("GameID", 0);
        int publish = r.num("Publish", 0);
        if (status == 66) status = cancel = 16;
        String overDays = r.get("OverDays"), search = r.get("SearchStr").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(r.store.orders)) {
            if (!mine(o, me, publish >= 100 ? i(o, "CreateUserID") == me : publish == 1) || status != 0 && i(o, "Status") != status || cancel != 0 && i(o, "CancelStatus") != cancel) continue;
            if (game != 0 && i(o, "GameID") != game || !overDays.isEmpty() && !overDays.equals("0") && finished(o) != overDays.equals("99")) continue;
            if (!search.isEmpty() && !s(o, "SerialNo").equals(search) && !s(o, "Title").contains(search)) continue;
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "CreateDate")).reversed());
        int size = Math.max(1, r.num("PageSize", 20)), from = (Math.max(1, r.num("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject o : list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size))) {
            JsonObject item = new JsonObject();
            JsonObject[] at = r.store.server(s(o, "ServerID"));
            for (String key : new String[]{"SerialNo", "Title", "Tags", "Actor"}) item.addProperty(key, s(o, key));
            item.addProperty("CancelCmt", cancelCmt(o, i(o, "CreateUserID") == me));
            for (String key : new String[]{"Price", "IsPub", "Status", "CancelStatus"}) item.addProperty(key, i(o, key));
            for (String key : new String[]{"Ensure1", "Ensure2"}) item.addProperty(key, d(o, key));
            item.addProperty("ZoneServerID", s(o, "ServerID"));
            item.addProperty("Game", s(at[0], "GameName"));
            item.addProperty("Zone", s(at[1], "ZoneName"));
            item.addProperty("Server", s(at[2], "ServerName"));
            item.addProperty("NickName", r.store.nickName(i(o, i(o, "CreateUserID") == me ? "AcceptUserID" : "CreateUserID")));
            item.addProperty("Publish", i(o, "CreateUserID") == me ? 1 : 0);
            item.addProperty("StartDate", s(o, "AcceptDate"));
            item.addProperty("EndDate", s(o, "EndDate"));
            item.addProperty("LeaveTime", leaveTime(o));
            item.addProperty("LeaveVerify", "");
            InsuranceHandlers.policyInfo(r.store, s(o, "SerialNo"), item, false);
            page.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("RecordCount", list.size());
        out.add("LevelOrderList", page);
        return out;
    }

    /** 剩余时间：接手时间加时限（小时）减去现在，不足时为 0小时 */
    private static String leaveTime(JsonObject o) {
        if (s(o, "AcceptDate").isEmpty()) return "";
        long hours = Duration.between(LocalDateTime.now(), LocalDateTime.parse(s(o, "AcceptDate"), Store.FMT).plusHours(i(o, "TimeLimit"))).toHours();
        return Math.max(0, hours) + "小时";
    }

    /** 各状态的订单数：{pub:[{Status,iCount}], acc:[..], pub_cancel:[{CancelStatus,iCount}], acc_cancel:[..]} */
    static JsonElement count(Req r) {
        int me = i(r.user(true), "UserID"), game = r.num("GameID", 0);
        JsonObject out = new JsonObject();
        for (String side : new String[]{"pub", "acc"}) {
            JsonObject byStatus = new JsonObject(), byCancel = new JsonObject();
            for (JsonObject o : each(r.store.orders)) {
                if (!mine(o, me, side.equals("pub")) || game != 0 && i(o, "GameID") != game) continue;
                byStatus.addProperty(s(o, "Status"), i(byStatus, s(o, "Status")) + 1);
                if (i(o, "Status") == 16) byCancel.addProperty(s(o, "CancelStatus"), i(byCancel, s(o, "CancelStatus")) + 1);
            }
            out.add(side, counts(byStatus, "Status"));
            out.add(side + "_cancel", counts(byCancel, "CancelStatus"));
        }
        return out;
    }

    private static JsonArray counts(JsonObject byKey, String key) {
        JsonArray list = new JsonArray();
        for (String k : byKey.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(key, Integer.parseInt(k));
            o.add("iCount", byKey.get(k));
            list.add(o);
        }
        return list;
    }

    /** 列表行下的协商说明：{CancelCmt}，撤销中的订单才有 */
    static JsonElement myListCmt(Req r) {
        JsonObject me = r.user(true), o = r.store.order(r.get("ODSerialNo")), out = new JsonObject();
        out.addProperty("CancelCmt", o != null && i(o, "Status") == 16 ? cancelCmt(o, creator(o, me)) : "");
        return out;
    }

    /** 协商撤销的金额（订单上的 PayLevelBal 代练费、RepEnsureBal 保证金），按看的人写成应用读的 "支出:x 收入:y"：发单者支出代练费，接单者支出保证金 */
    private static String cancelCmt(JsonObject o, boolean creator) {
        if (!o.has("PayLevelBal")) return "";
        return "支出:" + s(o, creator ? "PayLevelBal" : "RepEnsureBal") + " 收入:" + s(o, creator ? "RepEnsureBal" : "PayLevelBal");
    }

    /** 订单的双方之一才能看、才能操作 */
    private static JsonObject myOrder(Req r, JsonObject me) {
        JsonObject o = r.store.order(r.get("ODSerialNo"));
        if (o == null) throw new Req.Fail(-2, "订单不存在");
        if (i(o, "CreateUserID") != i(me, "UserID") && i(o, "AcceptUserID") != i(me, "UserID")) throw new Req.Fail(-2, "无权操作该订单");
        return o;
    }

    /** 发单者或接手者看的订单详情（OrderDeatilsBean 的字段）：订单本身、区服名、双方昵称与联系方式、账号密码（HallDetailHandlers.levelOrderDetail 里用） */
    static JsonElement detail(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        JsonObject[] at = r.store.server(s(o, "ServerID"));
        JsonObject out = o.deepCopy(), creator = r.store.account(i(o, "CreateUserID")), taker = r.store.account(i(o, "AcceptUserID"));
        out.addProperty("ZoneServerID", s(o, "ServerID"));
        out.addProperty("Game", s(at[0], "GameName"));
        out.addProperty("Zone", s(at[1], "ZoneName"));
        out.addProperty("Server", s(at[2], "ServerName"));
        out.addProperty("CreateUserName", s(creator, "NickName"));
        out.addProperty("CreateUID", s(creator, "UID"));
        out.addProperty("Mobile", s(creator, "Mobile"));
        out.addProperty("QQ", s(creator, "QQ"));
        out.addProperty("AcceptQQ", s(taker, "QQ"));
        out.addProperty("AcceptUserID", taker == null ? "" : s(taker, "UserID"));
        out.addProperty("AcceptUID", s(taker, "UID"));
        out.addProperty("AcceptUserName", s(taker, "NickName"));
        out.addProperty("AcceptMobile", s(taker, "Mobile"));
        // 接手者的接单数、协商撤单数（已撤销）、介入撤单数（客服已处理、客服强制撤销）
        int accepted = 0, consultCancel = 0, serviceCancel = 0;
        for (JsonObject p : each(r.store.orders)) {
            if (taker == null || i(p, "AcceptUserID") != i(taker, "UserID")) continue;
            accepted++;
            if (i(p, "Status") == 16 && i(p, "CancelStatus") == 12) consultCancel++;
            if (i(p, "Status") == 16 && (i(p, "CancelStatus") == 15 || i(p, "CancelStatus") == 16)) serviceCancel++;
        }
        out.addProperty("AcceptCount", String.valueOf(accepted));
        out.addProperty("AcceptConsultCancel", String.valueOf(consultCancel));
        out.addProperty("AcceptCancel", String.valueOf(serviceCancel));
        out.addProperty("StartDate", s(o, "AcceptDate"));
        out.addProperty("LeaveTime", leaveTime(o));
        out.addProperty("OrderLocked", i(o, "Status") == 15);
        out.addProperty("CancelCmt", cancelCmt(o, creator(o, me)));
        for (String key : new String[]{"CancelUserID", "ArbitrationUserID", "Actor", "GameAcc", "GamePass", "GameMobile", "CurrInfo", "Require", "Memo", "EndDate", "UpPriceTip", "Master"}) {
            out.addProperty(key, s(o, key));
        }
        // 种子里 Intervention 为 1 的订单申请客服介入前，应用先问预计处理时间
        out.addProperty("Intervention", i(o, "CancelStatus") == 14 || i(o, "Intervention") == 1 ? "1" : "0");
        out.addProperty("IsShowCancelInsurance", "0");
        out.addProperty("ClaimIsRead", "1");
        InsuranceHandlers.policyInfo(r.store, s(o, "SerialNo"), out, false);
        return out;
    }

    /** 进度列表 {LevelOrderProgressList:[{ID, NickName, Msg, Comment, Img, CreateDate}]}，新的在前 */
    static JsonElement progressList(Req r) {
        myOrder(r, r.user(true));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : each(r.store.list("myOrderProgress"))) {
            if (!s(p, "SerialNo").equals(r.get("ODSerialNo"))) continue;
            if (!p.has("CreateDate")) p.addProperty("CreateDate", Store.ago(i(p, "Ago")));
            JsonObject item = p.deepCopy();
            item.addProperty("Img", r.url(s(p, "Img")));
            item.addProperty("NickName", r.store.nickName(i(p, "UserID")));
            item.addProperty("Comment", s(p, "Msg"));
            list.add(item);
        }
        list.sort(Comparator.comparing((JsonObject p) -> s(p, "CreateDate")).reversed());
        JsonObject out = new JsonObject();
        out.add("LevelOrderProgressList", Req.array(list));
        return out;
    }

    /** 加一条进度：Msg 是说明（首图/完单图…），Img 是上传后的图片地址 */
    static JsonElement progressAdd(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        addProgress(r.store, o, i(me, "UserID"), r.get("Msg"), r.get("Img"));
        return Req.done("添加成功");
    }

    static void addProgress(Store store, JsonObject o, int userId, String msg, String img) {
        JsonArray list = store.list("myOrderProgress");
        int id = 81000;
        for (JsonObject p : each(list)) id = Math.max(id, i(p, "ID") + 1);
        JsonObject p = new JsonObject();
        p.addProperty("ID", id);
        p.add("SerialNo", o.get("SerialNo"));
        p.addProperty("UserID", userId);
        p.addProperty("Msg", msg);
        p.addProperty("Img", img);
        p.addProperty("CreateDate", Store.now());
        list.add(p);
    }

    /** 删一条进度（只能删自己传的） */
    static JsonElement progressDel(Req r) {
        int me = i(r.user(true), "UserID");
        JsonArray list = r.store.list("myOrderProgress");
        for (int k = 0; k < list.size(); k++) {
            JsonObject p = list.get(k).getAsJsonObject();
            if (s(p, "ID").equals(r.get("ID")) && i(p, "UserID") == me) {
                list.remove(k);
                return Req.done("删除成功");
            }
        }
        throw new Req.Fail(-2, "图片不存在");
    }

    /** 状态须为 from 之一，否则回 -2 */
    private static void expect(JsonObject o, int... from) {
        for (int st : from) if (i(o, "Status") == st) return;
        throw new Req.Fail(-2, "订单状态已变更，请刷新后重试");
    }

    private static void checkPayPass(Req r, JsonObject me, int code) {
        if (s(me, "PayPass").isEmpty() || !r.get("PayPass").equalsIgnoreCase(Req.encryptPass(s(me, "PayPass"), s(me, "UID")))) {
            throw new Req.Fail(code, "支付密码错误");
        }
    }

    private static boolean creator(JsonObject o, JsonObject me) {
        return i(o, "CreateUserID") == i(me, "UserID");
    }

    /** 发单者锁定（Locked=1，代练中/异常的订单成为锁定）或解锁（Locked=0，回到代练中），Reason 记入进度 */
    static JsonElement lock(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        if (!creator(o, me)) throw new Req.Fail(-2, "只有发单者可以锁定订单");
        boolean locked = r.get("Locked").equals("1");
        if (locked) expect(o, 12, 13, 14); else expect(o, 15);
        o.addProperty("Status", locked ? 15 : 12);
        addProgress(r.store, o, i(me, "UserID"), (locked ? "锁定订单：" : "解除锁定：") + r.get("Reason"), "");
        return Req.done(locked ? "订单已锁定" : "订单已解锁");
    }

    /** 提交异常（Flag=1，代练中 → 异常）或取消异常（Flag=0，异常 → 代练中），Reason 记入进度 */
    static JsonElement abnormal(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        boolean submit = r.get("Flag").equals("1");
        if (submit) expect(o, 12); else expect(o, 14);
        o.addProperty("Status", submit ? 14 : 12);
        addProgress(r.store, o, i(me, "UserID"), (submit ? "提交异常：" : "取消异常：") + r.get("Reason"), "");
        return Req.done(submit ? "已提交异常" : "已取消异常");
    }

    /**
     * Flag=0 接单者提交完成（代练中 → 待验收）；Flag=1 发单者验收（待验收 → 已结算，验支付密码，冻着的代练费付给接单者，接单者的保证金解冻；双方各记一条资金变动：发单结算、接单结算）；
     * Flag=2 接单者取消完单（待验收 → 代练中）
     */
    static JsonElement over(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        String flag = r.get("Flag");
        if (flag.equals("0")) {
            if (creator(o, me)) throw new Req.Fail(-2, "只有接单者可以提交完成");
            expect(o, 12);
            o.addProperty("Status", 13);
            return Req.done("已提交完成，等待发单者验收");
        }
        if (creator(o, me) == flag.equals("2")) throw new Req.Fail(-2, flag.equals("2") ? "只有接单者可以取消完单" : "只有发单者可以验收");
        expect(o, 13);
        if (flag.equals("2")) {
            o.addProperty("Status", 12);
            return Req.done("已取消完单，订单继续代练");
        }
        checkPayPass(r, me, -3);
        JsonObject taker = r.store.account(i(o, "AcceptUserID"));
        FundsHandlers.change(r.store, me, FundsHandlers.SETTLE_PAY, -FundsHandlers.release(r.store, me, s(o, "SerialNo")), s(o, "SerialNo"), "订单结算");
        if (taker != null) FundsHandlers.release(r.store, taker, s(o, "SerialNo"));
        if (taker != null) FundsHandlers.change(r.store, taker, FundsHandlers.SETTLE_GET, d(o, "Price"), s(o, "SerialNo"), "订单结算");
        o.addProperty("Status", 17);
        o.addProperty("EndDate", Store.now());
        return Req.done("验收成功，订单已结算");
    }

    /**
     * 撤销：Flag=0 申请协商撤销（验支付密码；PayLevelBal 付给接单者的代练费、RepEnsureBal 赔给发单者的保证金，Comment 为理由；→ 撤销中/申请撤销中）；
     * Flag=1 客服介入中时是取消客服介入（回到申请撤销中），否则是申请方取消撤销（回到代练中）；Flag=2 对方同意撤销（验支付密码，→ 已撤销；发单者付代练费、获赔保证金，双方为这单冻着的代练费、保证金解冻；每笔各记一条资金变动；获赔保证金、获得代练费记在后，资金明细把一单的几条合成一行，按最新的一条读作 19、17）
     */
    static JsonElement cancel(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        switch (r.get("Flag")) {
            case "0":
                expect(o, 12, 13, 14, 15);
                checkPayPass(r, me, -3);
                if (!r.get("PayLevelBal").isEmpty() && Double.parseDouble(r.get("PayLevelBal")) > d(o, "Price")) throw new Req.Fail(-2, "支付的代练费不能超过订单价格");
                o.addProperty("Status", 16);
                o.addProperty("CancelStatus", 11);
                o.addProperty("CancelUserID", i(me, "UserID"));
                o.addProperty("PayLevelBal", r.get("PayLevelBal"));
                o.addProperty("RepEnsureBal", r.get("RepEnsureBal"));
                addProgress(r.store, o, i(me, "UserID"), "申请撤销：" + r.get("Comment"), "");
                return Req.done("已申请撤销，等待对方处理");
            case "1":
                expect(o, 16);
                if (i(o, "CancelStatus") == 14) {
                    o.addProperty("CancelStatus", 11);
                    o.addProperty("ArbitrationUserID", "");
                    return Req.done("已取消客服介入");
                }
                o.addProperty("Status", 12);
                o.addProperty("CancelStatus", 17);
                return Req.done("已取消撤销");
            case "2":
                expect(o, 16);
                if (i(o, "CancelUserID") == i(me, "UserID")) throw new Req.Fail(-2, "需由对方同意撤销");
                checkPayPass(r, me, -3);
                JsonObject publisher = r.store.account(i(o, "CreateUserID")), taker = r.store.account(i(o, "AcceptUserID"));
                double fee = d(o, "PayLevelBal"), deposit = d(o, "RepEnsureBal");
                FundsHandlers.change(r.store, publisher, FundsHandlers.FEE_PAY, -fee, s(o, "SerialNo"), "协商撤销");
                FundsHandlers.change(r.store, publisher, FundsHandlers.DEPOSIT_GET, deposit, s(o, "SerialNo"), "协商撤销");
                FundsHandlers.release(r.store, publisher, s(o, "SerialNo"));
                FundsHandlers.release(r.store, taker, s(o, "SerialNo"));
                FundsHandlers.change(r.store, taker, FundsHandlers.DEPOSIT_PAY, -deposit, s(o, "SerialNo"), "协商撤销");
                FundsHandlers.change(r.store, taker, FundsHandlers.FEE_GET, fee, s(o, "SerialNo"), "协商撤销");
                o.addProperty("CancelStatus", 12);
                o.addProperty("EndDate", Store.now());
                return Req.done("已同意撤销");
            default:
                throw new Req.Fail(-2, "参数错误");
        }
    }

    /** 撤销中的订单申请客服介入（仲裁）：→ 客服介入中 */
    static JsonElement arbitration(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        expect(o, 16);
        o.addProperty("CancelStatus", 14);
        o.addProperty("ArbitrationUserID", i(me, "UserID"));
        addProgress(r.store, o, i(me, "UserID"), "申请客服介入", "");
        return Req.done("已申请客服介入");
    }

    /** 发单者删除（撤回）未接手的订单，冻结的代练费解冻 */
    static JsonElement delSelf(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        if (!creator(o, me)) throw new Req.Fail(-2, "只有发单者可以删除订单");
        expect(o, 11);
        r.store.orders.remove(o);
        FundsHandlers.release(r.store, me, s(o, "SerialNo"));
        return Req.done("订单已删除");
    }

    /** 发单者给订单补款：Val 为补款金额，从余额冻结；Kind=0 时验支付密码（错时 -3），Kind=1 免密；Kind=2 改游戏密码为 Val */
    static JsonElement modifySpecial(Req r) {
        JsonObject me = r.user(true), o = myOrder(r, me);
        if (!creator(o, me)) throw new Req.Fail(-2, "只有发单者可以修改订单");
        if (r.get("Kind").equals("2")) {
            o.addProperty("GamePass", r.get("Val"));
            return Req.done("游戏密码已修改");
        }
        int add = r.num("Val", 0);
        if (add <= 0) throw new Req.Fail(-2, "补款金额有误");
        if (r.get("Kind").equals("0")) checkPayPass(r, me, -3);
        if (d(me, "SumBal") - d(me, "FreezeBal") < add) throw new Req.Fail(-4, "余额不足，请先充值");
        FundsHandlers.freeze(r.store, me, 14, s(o, "SerialNo"), add);
        o.addProperty("Price", i(o, "Price") + add);
        return Req.done("补款成功");
    }

    /** 订单的评分记录：shareScoreRecords 里登录用户这一单的记录，Comment 的各项 "名称|分值" 各一条 [{Comment, Score, Type（2 扣分）, CreateDate}] */
    static JsonElement scoreTerms(Req r) {
        int me = i(r.user(true), "UserID");
        JsonArray list = new JsonArray();
        for (JsonObject c : each(r.store.list("shareScoreRecords"))) {
            if (i(c, "UserID") != me || !s(c, "SerialNo").equals(r.get("SerialNo"))) continue;
            for (String term : s(c, "Comment").split(",")) {
                String[] part = term.split("\\|");
                JsonObject o = new JsonObject();
                o.addProperty("Comment", part[0]);
                o.addProperty("Score", part[1]);
                o.addProperty("Type", part[1].startsWith("-") ? "2" : "1");
                o.addProperty("CreateDate", Store.ago(i(c, "Ago")));
                list.add(o);
            }
        }
        return Req.ok(list);
    }

    /** 留言页的快捷回复 [{ReplyContent}]（种子 myOrderQuickReplies） */
    static JsonElement quickReplyList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject q : each(r.store.list("myOrderQuickReplies"))) {
            JsonObject o = new JsonObject();
            o.add("ReplyContent", q.get("ReplyContent"));
            list.add(o);
        }
        return Req.ok(list);
    }


    /**
     * 订单锦囊（种子 myOrderSilkBags，Role 0 接单者、1 发单者；Category 为空的是页头提示）：
     * {ReturnCode:1, Result:[页头 {Title, Content, WXCustomer, TwoDimensionCode}], Result1:[{Name 类别, Children:[{ID, Title}]}]}
     */
    static JsonElement silkBag(Req r) {
        JsonArray head = new JsonArray();
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject b : each(r.store.list("myOrderSilkBags"))) {
            if (i(b, "Role") != r.num("UserRole", 0)) continue;
            if (s(b, "Category").isEmpty()) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"Title", "Content", "WXCustomer", "TwoDimensionCode"}) o.addProperty(k, s(b, k));
                head.add(o);
            } else {
                JsonObject o = new JsonObject();
                o.add("ID", b.get("ID"));
                o.add("Title", b.get("Title"));
                byCategory.computeIfAbsent(s(b, "Category"), k -> new JsonArray()).add(o);
            }
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("Name", e.getKey());
            c.add("Children", e.getValue());
            categories.add(c);
        }
        JsonObject out = Req.ok(head);
        out.add("Result1", categories);
        return out;
    }

    /** 一篇锦囊 {ReturnCode:1, Result:[{Title, Content}]} */
    static JsonElement silkBagDetail(Req r) {
        for (JsonObject b : each(r.store.list("myOrderSilkBags"))) {
            if (s(b, "ID").equals(r.get("ID"))) {
                JsonObject o = new JsonObject();
                o.add("Title", b.get("Title"));
                o.add("Content", b.get("Content"));
                JsonArray list = new JsonArray();
                list.add(o);
                return Req.ok(list);
            }
        }
        throw new Req.Fail(-2, "锦囊不存在");
    }

    /** 置顶未接手的订单（发布时间改为现在，排到前面）；每单只能置顶 2 次，再置顶时回 ReturnCode 2，应用转而建议加价 */
    static JsonElement goTop(Req r) {
        JsonObject o = r.store.order(r.get("SerialNo"));
        if (o == null || i(o, "Status") != 11) throw new Req.Fail(-2, "只有未接手的订单可以置顶");
        if (i(o, "TopCount") >= 2) throw new Req.Fail(2, "每个订单只能置顶2次");
        o.addProperty("TopCount", i(o, "TopCount") + 1);
        o.addProperty("CreateDate", Store.now());
        JsonObject out = Req.ok(o.get("SerialNo"));
        out.addProperty("Message", "置顶成功");
        return out;
    }

    /** 内部订单（IsPub 0/4）对哪些代练可见：{LevelOrderRightInfo:[{RightType, RelaID}]}（种子订单的 Rights；RightType 0 时 RelaID 是分组，其余是代练的 UserID） */
    static JsonElement rightInfo(Req r) {
        JsonObject o = myOrder(r, r.user(true)), out = new JsonObject();
        out.add("LevelOrderRightInfo", o.has("Rights") ? o.get("Rights") : new JsonArray());
        return out;
    }

    private static JsonObject invite(Req r, int me) {
        for (JsonObject v : each(r.store.list("myOrderInvites"))) {
            if (i(v, "UserID") == me && s(v, "IsPublish").equals(r.get("IsPublish"))) return v;
        }
        return null;
    }

    /** 完单后是否索要好评：Result 为 true 时应用请用户去评价；已去评价过（InsertInvite）的不再要 */
    static JsonElement invitation(Req r) {
        return Req.ok(new JsonPrimitive(invite(r, i(r.user(true), "UserID")) == null));
    }

    /** 记下用户已去评价 */
    static JsonElement insertInvite(Req r) {
        int me = i(r.user(true), "UserID");
        if (invite(r, me) == null) {
            JsonObject v = new JsonObject();
            v.addProperty("UserID", me);
            v.addProperty("IsPublish", r.get("IsPublish"));
            r.store.list("myOrderInvites").add(v);
        }
        return Req.ok("");
    }

    /** 客服介入的预计处理时间（小时）：12 小时，客服介入中的订单每单再加 2 小时 */
    static JsonElement estimatedTime(Req r) {
        int waiting = 0;
        for (JsonObject o : each(r.store.orders)) if (i(o, "Status") == 16 && i(o, "CancelStatus") == 14) waiting++;
        return Req.ok(String.valueOf(12 + 2 * waiting));
    }

    /** 订单详情页的广告（种子 myOrderAds，GameID 为 0 的各游戏都有）：[{Id, Title, Imgurl, Type, Value, Isneedtitle}] */
    static JsonElement orderAds(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : each(r.store.list("myOrderAds"))) {
            if (i(a, "GameID") != 0 && !s(a, "GameID").equals(r.get("GameID"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"Id", "Title", "Type", "Value", "Isneedtitle"}) o.add(k, a.get(k));
            o.addProperty("Imgurl", r.url(s(a, "Imgurl")));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 一条广告下的商品 [{Id, Childtype, Title, Img, Price, Salesvolume, Type, Value}]，分页，Message 为总数 */
    static JsonElement orderAdChildren(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : each(r.store.list("myOrderAds"))) {
            if (!s(a, "Id").equals(r.get("OrderAdvertisingID"))) continue;
            for (JsonObject c : each(a.getAsJsonArray("Children"))) {
                JsonObject o = c.deepCopy();
                o.addProperty("Img", r.url(s(c, "Img")));
                o.addProperty("Value", r.url(s(c, "Value")));
                list.add(o);
            }
        }
        return r.page(list, 10);
    }
}
