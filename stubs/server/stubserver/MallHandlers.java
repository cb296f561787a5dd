// Stand-in for the app's own platform server, which can't be had here: answers on 127.0.0.1 from kept state (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.d;
import static stubserver.Store.each;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * 商城（mallTwo/…，JSON 正文）：专区、广告、SPU 标签、品牌、商品列表与搜索、商品详情、用余额购买（支付密码、余额）、
 * 商城订单与收货地址、行政区、奖励明细。专区、SPU、品牌、商品（Gold 为金币交易的区服与限购，Serving 为账号交易的经营服务，
 * Specs 为规格值 [{Id, Specid, Parentid, Specname, Specvalue}]，SpecValues 为规格组合 [{Specvalueid（规格值 Id，逗号分隔）, Specvalueprice, Stockquantity, Img}]）、
 * 广告、行政区、奖励、开单页子项来自种子的 mallCategories、mallSpus、mallBrands、mallProducts、mallAds、mallRegions、mallRewards、
 * mallBillingChildren；
 * 买下的订单记在 mallOrders，收货地址记在 mallAddresses，付款记成资金变动（见 FundsHandlers）。
 */
class MallHandlers {

    static void register(StubServer s) {
        s.uri("mallTwo/GetMallCategory", MallHandlers::categories);
        s.uri("mallTwo/GoCategory", MallHandlers::goCategory);
        s.uri("mallTwo/GetCategoryName", MallHandlers::categoryName);
        s.uri("mallTwo/GetMallAD", MallHandlers::ads);
        s.uri("mallTwo/GetMallProductSpu", MallHandlers::spus);
        s.uri("mallTwo/GetMallBrand", MallHandlers::brands);
        s.uri("mallTwo/GetSearchMallBrand", MallHandlers::brands);
        s.uri("mallTwo/GetMallSearchInfo", MallHandlers::searchInfo);
        s.uri("mallTwo/GetProductSkuSpec", r -> Req.ok(specs(find(r, r.get("ProductSkuID")), "Specs")));
        s.uri("mallTwo/GetProductSkuSpecValue", MallHandlers::specValues);
        s.uri("mallTwo/GetProductPageList1", MallHandlers::products);
        s.uri("mallTwo/GetSearchProductPageList", MallHandlers::products);
        s.uri("mallTwo/GetOrderCodeProductSkuInfo", MallHandlers::product);
        s.uri("mallTwo/GetProductSkuInfo", MallHandlers::productList);
        s.uri("mallTwo/GetProductSkuServing", MallHandlers::serving);
        s.uri("mallTwo/GetProductSkuSpecValueConfirm", MallHandlers::goldGoods);
        s.uri("mallTwo/GetRecommendProduct", MallHandlers::recommend);
        s.uri("mallTwo/UptCollection", MallHandlers::collect);
        s.uri("mallTwo/GenerateProductShareUrl", MallHandlers::shareUrl);
        s.uri("mallTwo/OrderPay1", MallHandlers::orderPay);
        s.uri("mallTwo/GetOrderPageList", MallHandlers::orders);
        s.uri("mallTwo/GetOrderInfo", MallHandlers::orderInfo);
        s.uri("mallTwo/DelOrderByOrderCode", MallHandlers::deleteOrder);
        s.uri("mallTwo/GetOrderProductSkuServing", MallHandlers::orderServing);
        s.uri("mallTwo/GetMallAddress", MallHandlers::address);
        s.uri("mallTwo/AddMallOrderAddress", MallHandlers::addAddress);
        s.action("GetRegion", MallHandlers::regions);
        s.uri("mallTwo/GetOrderRebatePageList", MallHandlers::rewards);
        s.uri("mallTwo/GetRewardAmount", MallHandlers::rewardAmount);
        s.uri("share/GetBillingPageManagementChildList", MallHandlers::billingChildren);
    }

    /** 专区入口 [{Id, Name, Imgurl}] */
    static JsonElement categories(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : each(r.store.list("mallCategories"))) list.add(withImage(r, c, "Imgurl"));
        return Req.ok(list);
    }

    /** 进入专区：只回成功；带 MallID 时是 GetGameList：游戏列表 [{GameID, GameName}] */
    static JsonElement goCategory(Req r) {
        if (!r.has("MallID")) return Req.ok("");
        JsonArray list = new JsonArray();
        for (JsonObject g : each(r.store.games)) {
            JsonObject o = new JsonObject();
            o.add("GameID", g.get("GameID"));
            o.add("GameName", g.get("GameName"));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** Type 3 按专区 Id、4 按品牌 Id、5 按 SPU Id 找所属专区：[{Id（SPU）, Categoryid, Categoryname, Brandid}] */
    static JsonElement categoryName(Req r) {
        String value = r.get("Value"), spu = "", brand = "0";
        if (r.get("Type").equals("4")) {
            for (JsonObject b : each(r.store.list("mallBrands"))) if (s(b, "Id").equals(value)) { spu = s(b, "SpuID"); brand = value; }
        } else if (r.get("Type").equals("5")) {
            spu = value;
        }
        String category = value;
        for (JsonObject p : each(r.store.list("mallSpus"))) if (s(p, "Id").equals(spu)) category = s(p, "CategoryID");
        JsonArray list = new JsonArray();
        for (JsonObject c : each(r.store.list("mallCategories"))) {
            if (!s(c, "Id").equals(category)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", spu.isEmpty() ? 0 : Integer.parseInt(spu));
            o.add("Categoryid", c.get("Id"));
            o.add("Categoryname", c.get("Name"));
            o.addProperty("Brandid", Integer.parseInt(brand));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 专区广告 [{Title, Adurl, Content, Productid}] */
    static JsonElement ads(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : each(r.store.list("mallAds"))) if (s(a, "CategoryID").equals(r.get("CategoryID"))) list.add(withImage(r, a, "Adurl"));
        return Req.ok(list);
    }

    /** 专区的 SPU 标签 [{Id, Spuname}] */
    static JsonElement spus(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : each(r.store.list("mallSpus"))) if (r.get("CategoryID").isEmpty() || s(p, "CategoryID").equals(r.get("CategoryID"))) list.add(p);
        return Req.ok(list);
    }

    /** 品牌 [{Id, Imgurl, Name}]：按 SPU，或按搜索词（有这个品牌的商品标题含 SearchKey） */
    static JsonElement brands(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : each(r.store.list("mallBrands"))) {
            if (!r.get("SpuID").isEmpty() && !s(b, "SpuID").equals(r.get("SpuID"))) continue;
            boolean found = r.get("SearchKey").isEmpty();
            for (JsonObject p : each(r.store.list("mallProducts"))) found |= i(p, "BrandID") == i(b, "Id") && s(p, "Title").contains(r.get("SearchKey"));
            if (found) list.add(withImage(r, b, "Imgurl"));
        }
        return Req.ok(list);
    }

    /**
     * 商品分页 {ReturnCode, Message: 总条数, Result}：按专区、SPU、品牌、SearchKey（标题含）、SearchInfo（都要有的规格值 Id，逗号分隔）筛，
     * IsCollection=1（店铺上架）时全部列出，Isusercollection 标明是否已在店里；OrderType 2 按销量从高到低。
     */
    static JsonElement products(Req r) {
        JsonObject me = r.user(false);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : each(r.store.list("mallProducts"))) {
            if (!filtered(r, p) || !s(p, "Title").contains(r.get("SearchKey"))) continue;
            List<String> ids = new ArrayList<>();
            for (JsonObject v : each(specs(p, "Specs"))) ids.add(s(v, "Id"));
            if (!r.get("SearchInfo").isEmpty() && !ids.containsAll(List.of(r.get("SearchInfo").split(",")))) continue;
            found.add(view(r, me, p));
        }
        if (r.get("OrderType").equals("2")) found.sort((a, b) -> i(b, "Salesvolume") - i(a, "Salesvolume"));
        return r.page(found, 10);
    }

    /** 按专区、SPU、品牌筛出的商品的规格值（Specs），每个一次，同一规格的排在一起 */
    static JsonElement searchInfo(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : each(r.store.list("mallProducts"))) {
            if (filtered(r, p)) for (JsonObject v : each(specs(p, "Specs"))) if (!list.contains(v)) list.add(v);
        }
        list.sort(java.util.Comparator.comparingInt(v -> i(v, "Specid")));
        return Req.ok(Req.array(list));
    }

    /** 商品的规格组合（SpecValues），图片加上本服务器地址 */
    static JsonElement specValues(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject v : each(specs(find(r, r.get("ProductSkuID")), "SpecValues"))) list.add(withImage(r, v, "Img"));
        return Req.ok(list);
    }

    /** 商品详情（ShopDetailBean.ResultBean），Result 是一个对象 */
    static JsonElement product(Req r) {
        return Req.ok(view(r, r.user(false), find(r, r.get("ProductSkuID"))));
    }

    /** 商品详情放在列表里：{ReturnCode, Message, Result: [商品]} */
    static JsonElement productList(Req r) {
        JsonArray a = new JsonArray();
        a.add(view(r, r.user(false), find(r, r.get("ProductSkuID"))));
        return Req.ok(a);
    }

    /** 账号交易商品的经营服务 [{Id, Name, Entryname（要填的项，逗号分隔）, Price}] */
    static JsonElement serving(Req r) {
        JsonObject p = find(r, r.get("ProductSkuID"));
        return Req.ok(p.has("Serving") ? p.get("Serving") : new JsonArray());
    }

    /** 金币交易商品的区服、单价和限购（ProductSkuSpeValueConfirmBean.ResultBean），Result 是一个对象 */
    static JsonElement goldGoods(Req r) {
        JsonObject p = find(r, r.get("ProductSkuID"));
        if (!p.has("Gold")) throw new Req.Fail(-2, "该商品不是金币交易商品");
        return Req.ok(p.get("Gold"));
    }

    /** 同专区的其它商品 [{Productskuid, Categoryid, Title, Img, Price, Type, Salesvolume, Views}] */
    static JsonElement recommend(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : each(r.store.list("mallProducts"))) {
            if (!s(p, "Categoryid").equals(r.get("CategoryID"))) continue;
            JsonObject o = new JsonObject();
            o.add("Productskuid", p.get("Id"));
            for (String k : new String[]{"Categoryid", "Title", "Price", "Type", "Salesvolume", "Views"}) o.add(k, p.get(k));
            o.addProperty("Img", r.url(s(p, "Img")));
            list.add(o);
        }
        return Req.ok(list);
    }

    /** 收藏（Type 1）或取消（Type 0），收藏的商品 Id 记在账号的 mallCollections */
    static JsonElement collect(Req r) {
        JsonObject me = r.user(true);
        JsonObject p = find(r, r.get("ProductSkuID"));
        JsonArray mine = collections(me);
        mine.remove(p.get("Id"));
        if (r.get("Type").equals("1")) mine.add(p.get("Id"));
        return Req.ok(r.get("Type").equals("1") ? "收藏成功" : "已取消收藏");
    }

    /** 商品分享：Message 是链接（指向本服务器），Result 是要粘贴的文字 */
    static JsonElement shareUrl(Req r) {
        JsonObject p = find(r, r.get("ProductSkuID"));
        String link = r.url("/static/mall_share.html?id=" + s(p, "Id"));
        JsonObject o = Req.ok("【" + s(p, "Title") + "】" + s(p, "Introduction") + " " + link);
        o.addProperty("Message", link);
        return o;
    }

    /**
     * 用余额买：支付密码（同 FundsHandlers.checkPayPass）、可用余额够才成交；金额是 OrderAmount（金币、账号交易），没有时是
     * 所选规格组合（ProductSkuSpec 为其 Specvalueid）的价，再没有时是商品价。
     * 结果写在 Result[0] 的 result/err（成交时 err 是订单号），Version 3.0（账号交易）的失败回 ReturnCode/Message；
     * 成交时扣余额、记资金变动（28 商城）和订单（Status 10 已付款，Specvaluename 为所选规格值，以 ; 分隔）；
     * 带 CollectUserID（在接单码主页买的）时给那位用户记一条奖励（mallRewards），按其接单码游戏的代练等级取 share.rebates 的比例。
     */
    static JsonElement orderPay(Req r) {
        JsonObject me = r.user(true);
        JsonObject p = find(r, r.get("ProductSkuID"));
        JsonObject answer = new JsonObject();
        try {
            FundsHandlers.checkPayPass(me, r.get("PayPass"));
            JsonObject combo = null;
            for (JsonObject v : each(specs(p, "SpecValues"))) if (s(v, "Specvalueid").equals(r.get("ProductSkuSpec"))) combo = v;
            double price = r.get("OrderAmount").isEmpty() ? (combo == null ? d(p, "Price") : d(combo, "Specvalueprice")) : FundsHandlers.money(r, "OrderAmount");
            if (price <= 0) throw new Req.Fail(-2, "购买金额不正确");
            if (price > d(me, "SumBal") - d(me, "FreezeBal")) throw new Req.Fail(-3, "可用余额不足，请先充值");
            if (i(p, "Stockquantity") <= 0) throw new Req.Fail(-2, "商品已售罄");
            String code = "M" + FundsHandlers.nextId(r.store);
            JsonObject o = new JsonObject();
            o.add("UserID", me.get("UserID"));
            o.addProperty("Ordercode", code);
            o.add("Productskuid", p.get("Id"));
            o.add("Productid", p.get("Id"));
            for (String k : new String[]{"Categoryid", "Title", "Img", "Type", "Usedescription"}) o.add(k, p.get(k));
            o.addProperty("Gameid", 0);
            o.addProperty("Status", 10);
            o.addProperty("OldOrder", "");
            o.addProperty("Orderprice", String.format("%.2f", price));
            o.addProperty("Actualprice", String.format("%.2f", price));
            o.add("ProductPrice", p.get("Price"));
            o.addProperty("Quantity", r.get("Quantity").isEmpty() ? "1" : r.get("Quantity"));
            o.addProperty("Paydate", Store.now());
            o.addProperty("Refunddate", "");
            o.addProperty("Sendinfo", "");
            StringBuilder names = new StringBuilder();
            for (JsonObject v : each(specs(p, "Specs"))) {
                if (List.of(r.get("ProductSkuSpec").split(",")).contains(s(v, "Id"))) names.append(names.length() == 0 ? "" : ";").append(s(v, "Specvalue"));
            }
            o.addProperty("Specvaluename", names.toString());
            o.addProperty("Serving", r.get("Serving"));
            o.addProperty("Roles", r.get("Roles"));
            o.add("Qq", p.get("QQ"));
            r.store.list("mallOrders").add(o);
            JsonObject collector = r.store.account(r.num("CollectUserID", 0));
            if (collector != null) {
                JsonElement level = collector.getAsJsonObject("PowerLevels").get(s(ShareHandlers.settings(r.store, collector), "GameID"));
                JsonObject w = new JsonObject();
                w.add("UserID", collector.get("UserID"));
                for (String k : new String[]{"Title", "Img", "Status", "Orderprice", "Actualprice", "Paydate"}) w.add(k, o.get(k));
                double rate = r.store.seed.getAsJsonObject("share").getAsJsonArray("rebates").get((level == null ? 1 : level.getAsInt()) - 1).getAsDouble();
                w.addProperty("Rewardamount", String.format("%.2f", price * rate));
                r.store.list("mallRewards").add(w);
            }
            p.addProperty("Stockquantity", i(p, "Stockquantity") - 1);
            p.addProperty("Salesvolume", i(p, "Salesvolume") + 1);
            FundsHandlers.change(r.store, me, FundsHandlers.MALL, -price, code, "商城购买：" + s(p, "Title"));
            answer.addProperty("result", 1);
            answer.addProperty("err", code);
        } catch (Req.Fail f) {
            if (r.get("Version").equals("3.0")) throw f;
            answer.addProperty("result", f.code);
            answer.addProperty("err", f.getMessage());
        }
        JsonArray a = new JsonArray();
        a.add(answer);
        return Req.ok(a);
    }

    /** 我的商城订单 {ReturnCode, Message: 总条数, Result}，新的在前；Title 非空时只要标题含它的 */
    static JsonElement orders(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : each(r.store.list("mallOrders"))) {
            if (i(o, "UserID") == i(me, "UserID") && s(o, "Title").contains(r.get("Title"))) mine.add(0, withImage(r, o, "Img"));
        }
        return r.page(mine, 10);
    }

    /** 订单详情（MyShopDeatilsBean.ResultBean），Result 是一个对象 */
    static JsonElement orderInfo(Req r) {
        return Req.ok(withImage(r, order(r), "Img"));
    }

    /** 删除订单（只删自己的） */
    static JsonElement deleteOrder(Req r) {
        r.store.list("mallOrders").remove(order(r));
        return Req.ok("删除成功");
    }

    /** 订单的经营服务 [{Name, Price, Servinginfo, List: [{Head, End}]}]，来自下单时的 Serving（[{id, name, price, data}]，data 为 项:值 以 ; 分隔） */
    static JsonElement orderServing(Req r) {
        JsonArray list = new JsonArray();
        String serving = s(order(r), "Serving");
        if (serving.startsWith("[")) {
            for (JsonObject sv : each(com.google.gson.JsonParser.parseString(serving).getAsJsonArray())) {
                JsonObject o = new JsonObject();
                o.add("Name", sv.get("name"));
                o.addProperty("Price", s(sv, "price"));
                o.add("Servinginfo", sv.get("data"));
                JsonArray items = new JsonArray();
                for (String item : s(sv, "data").split(";")) {
                    if (!item.contains(":")) continue;
                    JsonObject he = new JsonObject();
                    he.addProperty("Head", item.substring(0, item.indexOf(':')));
                    he.addProperty("End", item.substring(item.indexOf(':') + 1));
                    items.add(he);
                }
                o.add("List", items);
                list.add(o);
            }
        }
        return Req.ok(list);
    }

    /** 收货地址 [{Name, Mobile, Address}]：OrderCode 为空时是用户最近用过的地址，否则是该订单的 */
    static JsonElement address(Req r) {
        JsonObject me = r.user(true);
        JsonArray list = new JsonArray();
        JsonObject found = null;
        for (JsonObject a : each(r.store.list("mallAddresses"))) {
            if (i(a, "UserID") == i(me, "UserID") && (r.get("OrderCode").isEmpty() || s(a, "OrderCode").equals(r.get("OrderCode")))) found = a;
        }
        if (found != null) list.add(found);
        return Req.ok(list);
    }

    /** 给订单记收货地址 */
    static JsonElement addAddress(Req r) {
        JsonObject me = r.user(true);
        order(r);
        if (r.get("Name").trim().isEmpty() || r.get("Mobile").trim().isEmpty() || r.get("Address").trim().isEmpty()) throw new Req.Fail(-2, "请填写完整的收货信息");
        JsonObject a = new JsonObject();
        a.add("UserID", me.get("UserID"));
        for (String k : new String[]{"OrderCode", "Province", "City", "Region", "Street", "Address", "Name", "Mobile"}) a.addProperty(k, r.get(k));
        r.store.list("mallAddresses").add(a);
        return Req.ok("保存成功");
    }

    /** 行政区（CitysEntity 的数组，不带外壳）：parentID 的下一级，来自种子的 mallRegions */
    static JsonElement regions(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : each(r.store.list("mallRegions"))) if (s(c, "parentID").equals(r.get("parentID"))) list.add(c);
        return list;
    }

    /** 奖励明细分页 {ReturnCode, Message: "查询数据成功", RecordCount: 总条数, Result}，新的在前（RewardDetailedAc 所记的回复） */
    static JsonElement rewards(Req r) {
        JsonObject me = r.user(true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : each(r.store.list("mallRewards"))) if (i(w, "UserID") == i(me, "UserID")) mine.add(0, withImage(r, w, "Img"));
        JsonObject o = r.page(mine, 10);
        o.addProperty("Message", "查询数据成功");
        o.addProperty("RecordCount", mine.size());
        return o;
    }

    /** 奖励汇总 [{Currentmonthrewardamount, Lastmonthrewardamount, Withdrawalrewardamount}]：按 Paydate 的月份相加，Status 11 为已提现 */
    static JsonElement rewardAmount(Req r) {
        JsonObject me = r.user(true);
        String month = Store.now().substring(0, 7), last = java.time.LocalDate.now().minusMonths(1).toString().substring(0, 7);
        double current = 0, previous = 0, withdrawn = 0;
        for (JsonObject w : each(r.store.list("mallRewards"))) {
            if (i(w, "UserID") != i(me, "UserID")) continue;
            double amount = d(w, "Rewardamount");
            if (s(w, "Paydate").startsWith(month)) current += amount;
            if (s(w, "Paydate").startsWith(last)) previous += amount;
            if (i(w, "Status") == 11) withdrawn += amount;
        }
        JsonObject o = new JsonObject();
        o.addProperty("Currentmonthrewardamount", String.format("%.2f", current));
        o.addProperty("Lastmonthrewardamount", String.format("%.2f", previous));
        o.addProperty("Withdrawalrewardamount", String.format("%.2f", withdrawn));
        JsonArray a = new JsonArray();
        a.add(o);
        return Req.ok(a);
    }

    /** 开单页一栏的子项 [{Title, ImgUrl, Type（1 网页 2 商品 3–5 商品列表）, Value}]，来自种子的 mallBillingChildren */
    static JsonElement billingChildren(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : each(r.store.list("mallBillingChildren"))) {
            if (s(c, "BillingPageID").equals(r.get("BillingPageID"))) list.add(withImage(r, c, "ImgUrl"));
        }
        return Req.ok(list);
    }

    /** 在请求的专区、SPU、品牌（空的不筛）里的商品 */
    private static boolean filtered(Req r, JsonObject p) {
        return (r.get("CategoryID").isEmpty() || s(p, "Categoryid").equals(r.get("CategoryID")))
                && (r.get("SpuID").isEmpty() || s(p, "SpuID").equals(r.get("SpuID")))
                && (r.get("BrandID").isEmpty() || s(p, "BrandID").equals(r.get("BrandID")));
    }

    /** 商品种子里的 Specs 或 SpecValues，没有时是空的 */
    private static JsonArray specs(JsonObject p, String key) {
        return p.has(key) ? p.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject find(Req r, String id) {
        for (JsonObject p : each(r.store.list("mallProducts"))) if (s(p, "Id").equals(id)) return p;
        throw new Req.Fail(-2, "商品不存在或已下架");
    }

    private static JsonObject order(Req r) {
        JsonObject me = r.user(true);
        for (JsonObject o : each(r.store.list("mallOrders"))) {
            if (i(o, "UserID") == i(me, "UserID") && s(o, "Ordercode").equals(r.get("OrderCode"))) return o;
        }
        throw new Req.Fail(-2, "订单不存在");
    }

    private static JsonArray collections(JsonObject me) {
        if (!me.has("mallCollections")) me.add("mallCollections", new JsonArray());
        return me.getAsJsonArray("mallCollections");
    }

    private static boolean collected(JsonObject me, JsonObject p) {
        return me != null && collections(me).contains(p.get("Id"));
    }

    /** 商品给应用看的样子：图片加上本服务器地址；每件都可上架到店铺（Iscollection 1），Isusercollection 按当前用户 */
    private static JsonObject view(Req r, JsonObject me, JsonObject p) {
        JsonObject o = withImage(r, p, "Img");
        o.addProperty("Showimg", r.url(s(p, "Img")));
        o.addProperty("Iscollection", 1);
        o.addProperty("Isusercollection", collected(me, p) ? 1 : 0);
        return o;
    }

    private static JsonObject withImage(Req r, JsonObject o, String key) {
        JsonObject copy = o.deepCopy();
        copy.addProperty(key, r.url(s(o, key)));
        return copy;
    }
}
