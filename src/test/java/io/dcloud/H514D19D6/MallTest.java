/*
 * Drives the app's mall screens under Robolectric against a stub server that is started once for
 * the class and stopped after it. Tests either log in and go through the wallet, or build a screen
 * directly from a hand-made intent. They then tap views and poll with waitFor until server replies
 * show up as titles, list rows or toasts. mall and product are the shared path: the wallet, then
 * an entrance's product list, then a loaded product detail, which the purchase tests drive through
 * the pay-password prompt and the order screens. The accounts, passwords, prices and balances must
 * match the stub server's seeded data.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.FundsTest.find;
import static io.dcloud.H514D19D6.FundsTest.hint;
import static io.dcloud.H514D19D6.FundsTest.meTab;
import static io.dcloud.H514D19D6.FundsTest.open;
import static io.dcloud.H514D19D6.FundsTest.payPassword;
import static io.dcloud.H514D19D6.FundsTest.row;
import static io.dcloud.H514D19D6.FundsTest.rowOf;
import static io.dcloud.H514D19D6.FundsTest.text;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.dcloud.H514D19D6.activity.MoreListActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.shop.AccountTcransactionAc;
import io.dcloud.H514D19D6.activity.user.shop.GoldcoinTransactionAc;
import io.dcloud.H514D19D6.activity.user.shop.MyShopDeatilsActivity;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.RewardDetailedAc;
import io.dcloud.H514D19D6.activity.user.shop.RuleActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopListAc;
import io.dcloud.H514D19D6.activity.user.shop.ShopOrderListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopSearchActivity;
import io.dcloud.H514D19D6.activity.user.shop.SldeslipActivity;
import io.dcloud.H514D19D6.activity.user.shop.SubShopOrderAC;
import io.dcloud.H514D19D6.activity.user.shop.WalletActivity;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallBrandBean;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Util;
import stubserver.StubServer;

/**
 * The mall, entered from the wallet: product lists, a product's detail, buying it from the balance
 * (pay password and balance checks) directly or through the order screens for goods, gold coins and accounts,
 * the mall orders that show it, reward details, the mall search with its side filter and a billing page's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Static because the JUnit class hooks that set it are static; one server serves every test of
     * the class.
     */
    private static StubServer server;

    /**
     * Started before any test, so every request from the activities built below reaches it; tests
     * share its state for the whole run.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    /**
     * Stopped once, after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the "me" tab to the wallet and on to the product list of the entrance at position. */
    static ProductListActivity mall(String account, String pass, int position) throws Exception {
        // meTab logs in with the given account first. position picks the wallet entrance row whose
        // image is tapped: position 0 for mall10 is the 游戏点券 list checked in the first test, and
        // position 1 for shop11 is the goods list.
        WalletActivity wallet = open(meTab(account, pass).findViewById(R.id.rl_wallet), WalletActivity.class);
        return open(row(wallet.findViewById(R.id.recycleview), position, R.id.iv_img), ProductListActivity.class);
    }

    static ShopDetailsActivity product(ProductListActivity list, String title) throws Exception {
        // This first lookup only makes sure the title has arrived. Its view is not kept, because a
        // later rebind can replace the row it belongs to.
        text(list.findViewById(R.id.recycleview), title);
        // the list binds its rows again as its replies come in: tap a row of the settled list
        Thread.sleep(750);
        // Running the main looper's pending work applies any queued rebinds, so the row found next
        // belongs to the settled list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View item = rowOf(text(list.findViewById(R.id.recycleview), title));
        ShopDetailsActivity detail = open(item.findViewById(R.id.rl_content), ShopDetailsActivity.class);
        // The detail screen fills in after it opens. Callers get it only once its title matches,
        // so a tap on tv_buy acts on a loaded product.
        waitFor(() -> title.equals(((TextView) detail.findViewById(R.id.tv_shop_title)).getText().toString()));
        return detail;
    }

    @Test
    public void theWalletEntranceListsTheCategorysProducts() throws Exception {
        // mall10's first wallet entrance, with two of its products expected in the list.
        ProductListActivity list = mall("mall10", "mall123", 0);
        assertEquals("游戏点券", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        text(list.findViewById(R.id.recycleview), "王者荣耀点券60");
        text(list.findViewById(R.id.recycleview), "王者荣耀点券600");
    }

    @Test
    public void anEntranceWithoutSpuTabsOpensItsEmptyList() throws Exception {
        // The entrance is built from JSON holding only Id and Name, with no spu tab data, so the
        // list has nothing to load and shows its end-of-list text.
        MaliInfoBean.ResultBean entrance = GsonTools.changeGsonToBean("{\"Id\":131019,\"Name\":\"新品专区\"}", MaliInfoBean.ResultBean.class);
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class,
                new Intent().putExtra("MaliInfoBean", entrance)).setup().get();
        assertEquals("新品专区", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        text(list.findViewById(R.id.recycleview), "没有更多商品了");
    }

    @Test
    public void theMallListOpensAnEntrancesProducts() throws Exception {
        // Built with no login and no extras. Its second entrance (row 1) is 周边好物.
        ShopListAc mall = Robolectric.buildActivity(ShopListAc.class).setup().get();
        ProductListActivity list = open(row(mall.findViewById(R.id.recycleview), 1, R.id.iv_img), ProductListActivity.class);
        assertEquals("周边好物", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        text(list.findViewById(R.id.recycleview), "峡谷鼠标垫");
        // the side filter offers the products' specs; a colour keeps the goods that come in it
        RecyclerView cat = list.findViewById(R.id.recycleview_cat);
        // The filter's spec entries come from their own reply. The filter is opened only after
        // they are in, or there would be nothing to pick.
        waitFor(() -> cat.getAdapter().getItemCount() > 0);
        // Looked up under nested_scrollview, so the tap reaches that scroll view's filter entry.
        click(list.findViewById(R.id.nested_scrollview).findViewById(R.id.ll3));
        click(text(cat, "白色"));
        // The gold-coin product has no white variant, so its leaving the list shows the filter was
        // applied. The mousepad must remain.
        waitFor(() -> find(list.findViewById(R.id.recycleview), "王者荣耀金币") == null);
        text(list.findViewById(R.id.recycleview), "峡谷鼠标垫");
    }

    @Test
    public void buyingFromTheBalanceChecksThePayPasswordAndShowsAmongMallOrders() throws Exception {
        // First a wrong pay password (000000), which must give the error toast; then mall10's real
        // one (112233), with buy tapped again for the second try.
        ShopDetailsActivity detail = product(mall("mall10", "mall123", 0), "王者荣耀点券60");
        click(detail.findViewById(R.id.tv_buy));
        payPassword(detail, "000000");
        waitFor(() -> "支付密码不正确".equals(lastToast()));
        click(detail.findViewById(R.id.tv_buy));
        payPassword(detail, "112233");
        waitFor(() -> "购买成功".equals(lastToast()));

        // After a purchase the detail screen starts the order list. Robolectric does not launch
        // it, so the test builds it from the recorded intent.
        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View order = rowOf(text(orders.findViewById(R.id.recycleview), "王者荣耀点券60"));
        MyShopDeatilsActivity info = open(order.findViewById(R.id.ll_item), MyShopDeatilsActivity.class);
        TextView title = info.findViewById(R.id.tv_shop_title);
        waitFor(() -> "王者荣耀点券60".equals(title.getText().toString()));
        // Only the order number's prefix is checked, since the rest varies from order to order.
        assertTrue(((TextView) info.findViewById(R.id.tv_orderno)).getText().toString().contains("M131"));
        open(info.findViewById(R.id.tv_rule), RuleActivity.class);

        // The available amount arrives by reply, hence the wait for any text. 194.00 is what the
        // stub server reports for mall10 after this test's purchase.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView available = recharge.findViewById(R.id.ky_money_text);
        waitFor(() -> available.getText().length() > 0);
        assertEquals("可用资金: 194.00元", available.getText().toString());
    }

    @Test
    public void tooSmallABalanceOffersRechargeInsteadOfAskingThePayPassword() throws Exception {
        // 王者荣耀点券3000 costs more than mall10's balance. Tapping buy shows a hint dialog whose
        // confirm leads to recharge, and no pay-password prompt is opened.
        ProductListActivity list = mall("mall10", "mall123", 0);
        ShopDetailsActivity detail = product(list, "王者荣耀点券3000");
        click(detail.findViewById(R.id.tv_buy));
        open(hint(detail).findViewById(R.id.core_confirm), RechargeActivity.class);
    }

    @Test
    public void physicalGoodsAreOrderedWithADeliveryAddress() throws Exception {
        // shop11's second entrance holds the physical goods.
        ShopDetailsActivity detail = product(mall("shop11", "shop123", 1), "峡谷鼠标垫");
        // it comes in colours: buying opens the spec picker, whose 购买 goes on with the colour chosen
        text(detail.findViewById(R.id.linewraplayout), "共2种颜色可选");
        click(detail.findViewById(R.id.tv_buy));
        // The spec picker is part of the detail layout and is shown by its visibility, not opened
        // as a new screen.
        waitFor(() -> detail.findViewById(R.id.item_sku_spec).getVisibility() == View.VISIBLE);
        click(text(detail.findViewById(R.id.recycleview), "白色"));
        assertEquals("已选择 白色", ((TextView) detail.findViewById(R.id.tv_spec)).getText().toString());
        // The picker's own buy button carries the chosen colour into the order screen.
        SubShopOrderAC order = open(detail.findViewById(R.id.tv_dlog_buy), SubShopOrderAC.class);
        waitFor(() -> "峡谷鼠标垫".equals(((TextView) order.findViewById(R.id.tv_shop_title)).getText().toString()));
        // Submitting the empty form must stop at the first missing field, the receiver's name.
        click(order.findViewById(R.id.tv_sub));
        waitFor(() -> "请填写收货人".equals(lastToast()));

        ((EditText) order.findViewById(R.id.et_name)).setText("张三");
        ((EditText) order.findViewById(R.id.et_phone)).setText("13800010803");
        click(order.findViewById(R.id.et_region));
        // The region picker is a dialog fragment added under an empty tag. It appears after the
        // fragment transaction runs, hence the wait before reading it.
        waitFor(() -> order.getSupportFragmentManager().findFragmentByTag("") != null);
        View regions = ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.recyclerview);
        // Levels are tapped from province down to street, each tap loading the next level's list.
        // The field then shows the four names joined with no separator.
        for (String place : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) FundsTest.slowClick(text(regions, place));
        TextView region = order.findViewById(R.id.et_region);
        waitFor(() -> "广东省深圳市南山区粤海街道".equals(region.getText().toString()));
        ((EditText) order.findViewById(R.id.et_address)).setText("科技园一路1号");
        click(order.findViewById(R.id.tv_sub));
        // 445566 is shop11's pay password, also used by the later shop11 purchases.
        payPassword(order, "445566");

        // Success starts the order list. The test waits until that intent is recorded before
        // building the screen from it.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        MyShopDeatilsActivity info = open(rowOf(text(orders.findViewById(R.id.recycleview), "峡谷鼠标垫")).findViewById(R.id.ll_item), MyShopDeatilsActivity.class);
        TextView address = info.findViewById(R.id.txt_addrees);
        waitFor(() -> "广东省深圳市南山区粤海街道科技园一路1号".equals(address.getText().toString()));
        assertEquals("张三", ((TextView) info.findViewById(R.id.txt_name)).getText().toString());
        text(info.findViewById(R.id.linewraplayout), "白色");
        // Compared as the full label string, spacing included, so a change in formatting fails the
        // test.
        assertEquals("实  付  款  32.00元", ((TextView) info.findViewById(R.id.tv_sf)).getText().toString());
        // 获取账号信息 loads the order again (and, paid, asks to contact support): its spec still shows once
        click(info.findViewById(R.id.tv_getaccount));
        // The dialog shows that the reloaded order has been handled, so the spec views are counted
        // only after the reload has finished.
        waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("") != null);
        assertEquals(1, ((android.view.ViewGroup) info.findViewById(R.id.linewraplayout)).getChildCount());
    }

    @Test
    public void goldCoinsAreBoughtByAmountForAGameRole() throws Exception {
        ShopDetailsActivity detail = product(mall("shop11", "shop123", 1), "王者荣耀金币");
        click(detail.findViewById(R.id.tv_buy));
        // Gold coins are not bought from the detail screen. Buy starts the gold-coin order screen,
        // whose intent is picked up once recorded.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        GoldcoinTransactionAc gold = Robolectric.buildActivity(GoldcoinTransactionAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView area = gold.findViewById(R.id.txt_area);
        // The game, server and region line comes from the reply, so it is awaited before typing.
        waitFor(() -> "王者荣耀/电信/艾欧尼亚".equals(area.getText().toString()));
        ((EditText) gold.findViewById(R.id.edit_detailed)).setText("12345678901"); // past int: out of range, no crash
        // After the out-of-range amount the hint states the allowed range, 1.0 to 1000.0.
        assertEquals("最少购买1.0元，最多购买1000.0元", ((TextView) gold.findViewById(R.id.txt_red_hint)).getText().toString());
        ((EditText) gold.findViewById(R.id.edit_detailed)).setText("5");
        ((EditText) gold.findViewById(R.id.edit_name)).setText("峡谷之巅");
        ((EditText) gold.findViewById(R.id.edit_confirm_name)).setText("峡谷之巅");
        // An amount of 5 lies in that range, and the role name is typed twice, the second time as
        // its confirmation.
        click(gold.findViewById(R.id.txt_commit));
        payPassword(gold, "445566");
        waitFor(() -> "购买成功".equals(lastToast()));
    }

    @Test
    public void anAccountIsBoughtWithThePayPassword() throws Exception {
        ShopDetailsActivity detail = product(mall("shop11", "shop123", 1), "王者荣耀V8账号");
        click(detail.findViewById(R.id.tv_buy));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // An account product opens its own order screen, built from the recorded intent like the
        // gold-coin one.
        AccountTcransactionAc account = Robolectric.buildActivity(AccountTcransactionAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView title = account.findViewById(R.id.tv_shop_title);
        waitFor(() -> "王者荣耀V8账号".equals(title.getText().toString()));
        click(account.findViewById(R.id.txt_commit));
        payPassword(account, "445566");
        waitFor(() -> "购买成功".equals(lastToast()));
    }

    @Test
    public void rewardDetailsShowTheRewardsAndTheirSum() throws Exception {
        // meTab is used only to log mall10 in. The reward screen is then built directly and shows
        // that user's rewards; 3.00 is the expected sum.
        meTab("mall10", "mall123");
        RewardDetailedAc rewards = Robolectric.buildActivity(RewardDetailedAc.class).setup().get();
        text(rewards.getWindow().getDecorView(), "王者荣耀点券600");
        text(rewards.getWindow().getDecorView(), "3.00");
    }

    @Test
    public void rewardDetailsOfAnAccountWithoutRewardsSaySo() throws Exception {
        // shop11 has no promotion orders, so the empty-state text is expected.
        meTab("shop11", "shop123");
        RewardDetailedAc rewards = Robolectric.buildActivity(RewardDetailedAc.class).setup().get();
        text(rewards.getWindow().getDecorView(), "您还没有推广订单哦");
    }

    @Test
    public void aPurchaseFromATrainersShopShowsAmongTheirRewards() throws Exception {
        // bought from trainer02's shop (their acceptance-code page): the reward is theirs, at their level's rate (6%)
        meTab("shop11", "shop123");
        // type 1 with userid 10002 opens trainer02's shop page as seen by the logged-in shop11.
        // The window is given focus as a shown screen would have it.
        AcceptanceCodeListAc shop = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new android.content.Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().windowFocusChanged(true).get();
        RecyclerView products = shop.findViewById(R.id.recycleview);
        ShareTest.waitForProfileOf(products, "峡谷代练师");
        // Switching to the shop tab must leave exactly one product row, which is then bought.
        click(ShareTest.row(products, -1).findViewById(R.id.rl_tab_collection));
        waitFor(() -> ShareTest.rows(products) == 1);
        ShopDetailsActivity detail = open(ShareTest.row(products, 0).findViewById(R.id.sale_buy), ShopDetailsActivity.class);
        waitFor(() -> "王者荣耀点券60".equals(((TextView) detail.findViewById(R.id.tv_shop_title)).getText().toString()));
        click(detail.findViewById(R.id.tv_buy));
        payPassword(detail, "445566");
        waitFor(() -> "购买成功".equals(lastToast()));
        // The reward belongs to the shop's owner, so the test logs in as trainer02 and waits until
        // the stored user id becomes 10002.
        AccountLoginTest.logInAgain("trainer02", "train123");
        waitFor(() -> Util.getUserId() == 10002);
        RewardDetailedAc theirs = Robolectric.buildActivity(RewardDetailedAc.class).setup().get();
        text(theirs.getWindow().getDecorView(), "王者荣耀点券60");
        // At the 6% rate, 0.36 matches an order amount of 6.00.
        text(theirs.getWindow().getDecorView(), "0.36");
    }

    @Test
    public void aTrainerPutsAMallProductIntoTheirShop() throws Exception {
        // 接单码 → 店铺 → 周边好物: the mall's products, each offered to the shop or taken off it
        AcceptanceCodeListAc own = ShareTest.openProfile("trainer02", "train123", new android.content.Intent());
        RecyclerView profile = own.findViewById(R.id.recycleview);
        ShareTest.waitForProfileOf(profile, "峡谷代练师");
        click(ShareTest.row(profile, -1).findViewById(R.id.rl_tab_collection));
        // From the trainer's own page the shop entry opens the mall list, and its row 1 is again
        // 周边好物.
        ShopListAc mall = open(own.findViewById(R.id.rl_shop_coll), ShopListAc.class);
        RecyclerView products = open(row(mall.findViewById(R.id.recycleview), 1, R.id.iv_img), ProductListActivity.class).findViewById(R.id.recycleview);
        TextView shelve = rowOf(text(products, "峡谷鼠标垫")).findViewById(R.id.sale_buy);
        // A product not yet in the shop offers 上架到店铺.
        assertEquals("上架到店铺", shelve.getText().toString());
        // slowClick is used for the shelve toggle, as for other taps that reach the server.
        FundsTest.slowClick(shelve);
        waitFor(() -> "操作成功!".equals(lastToast()));
        // now in the shop, it is offered to be taken off again (the other tests find the shop as seeded)
        FundsTest.slowClick(text(products, "从店铺下架"));
        // Both conditions are required: the take-off label must be gone while the product stays
        // listed, so the shop ends as seeded.
        waitFor(() -> find(products, "从店铺下架") == null && find(products, "峡谷鼠标垫") != null);
    }

    @Test
    public void mallSearchFindsProductsByKeywordAndTheSideFilterNarrowsThemByBrand() throws Exception {
        meTab("mall10", "mall123");
        // The search runs after mall10 is logged in.
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("王者荣耀");
        click(search.findViewById(R.id.tv_right));
        RecyclerView found = search.findViewById(R.id.recycleview);
        text(found, "王者荣耀金币");
        text(found, "王者荣耀点券600");

        // The side filter screen gets one brand built from JSON with only its Id, plus empty
        // BrandID and SearchInfo extras.
        ArrayList<MallBrandBean.ResultBean> brands = new ArrayList<>();
        brands.add(new com.google.gson.Gson().fromJson("{\"Id\": 131027}", MallBrandBean.ResultBean.class));
        SldeslipActivity side = Robolectric.buildActivity(SldeslipActivity.class, new android.content.Intent()
                .putExtra("squList", brands).putExtra("BrandID", "").putExtra("SearchInfo", "")).setup().get();
        click(row(side.findViewById(R.id.recycleview_squ), 0, R.id.iv_squ));
        // The brand tap on the side screen changes the search screen's results: the 600 voucher
        // drops out while the gold coins remain.
        waitFor(() -> find(found, "王者荣耀点券600") == null);
        text(found, "王者荣耀金币");
        // the brand's specs fill the search's own filter
        click(search.findViewById(R.id.ll3));
        text(search.findViewById(R.id.recycleview_cat), "白色");
    }

    @Test
    public void aBillingPageListsItsEntriesAndOpensAProduct() throws Exception {
        meTab("mall10", "mall123");
        // The billing page is opened directly with its ID, title and type extras, and its first
        // row leads to the 60 voucher's detail.
        MoreListActivity more = Robolectric.buildActivity(MoreListActivity.class, new android.content.Intent()
                .putExtra("ID", "131050").putExtra("title", "热卖").putExtra("type", 1)).setup().get();
        ShopDetailsActivity detail = open(row(more.findViewById(R.id.recyclerView), 0, R.id.rl_item), ShopDetailsActivity.class);
        waitFor(() -> "王者荣耀点券60".equals(((TextView) detail.findViewById(R.id.tv_shop_title)).getText().toString()));
    }

}
