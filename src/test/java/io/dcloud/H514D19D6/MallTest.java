package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.FundsTest.hint;
import static io.dcloud.H514D19D6.FundsTest.meTab;
import static io.dcloud.H514D19D6.FundsTest.open;
import static io.dcloud.H514D19D6.FundsTest.payPassword;
import static io.dcloud.H514D19D6.FundsTest.find;
import static io.dcloud.H514D19D6.FundsTest.row;
import static io.dcloud.H514D19D6.FundsTest.rowOf;
import static io.dcloud.H514D19D6.FundsTest.text;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.shop.MyShopDeatilsActivity;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.RewardDetailedAc;
import io.dcloud.H514D19D6.activity.user.shop.RuleActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopOrderListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopSearchActivity;
import io.dcloud.H514D19D6.activity.user.shop.WalletActivity;
import stubserver.StubServer;

/**
 * The mall, entered from the wallet: product lists, a product's detail, buying it from the balance
 * (pay password and balance checks), the mall orders that show it, reward details and the mall search.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the "me" tab to the wallet and on to the first mall entrance's product list. */
    static ProductListActivity mall(String account, String pass) throws Exception {
        WalletActivity wallet = open(meTab(account, pass).findViewById(R.id.rl_wallet), WalletActivity.class);
        View entrance = row(wallet.findViewById(R.id.recycleview), 0);
        return open(entrance.findViewById(R.id.iv_img), ProductListActivity.class);
    }

    static ShopDetailsActivity product(ProductListActivity list, String title) throws Exception {
        View item = rowOf(text(list.findViewById(R.id.recycleview), title));
        ShopDetailsActivity detail = open(item.findViewById(R.id.rl_content), ShopDetailsActivity.class);
        waitFor(() -> title.equals(((TextView) detail.findViewById(R.id.tv_shop_title)).getText().toString()));
        return detail;
    }

    @Test
    public void theWalletEntranceListsTheCategorysProducts() throws Exception {
        ProductListActivity list = mall("mall10", "mall123");
        assertEquals("游戏点券", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        text(list.findViewById(R.id.recycleview), "王者荣耀点券60");
        text(list.findViewById(R.id.recycleview), "王者荣耀点券600");
    }

    @Test
    public void buyingFromTheBalanceChecksThePayPasswordAndShowsAmongMallOrders() throws Exception {
        ShopDetailsActivity detail = product(mall("mall10", "mall123"), "王者荣耀点券60");
        click(detail.findViewById(R.id.tv_buy));
        payPassword(detail, "000000");
        waitFor(() -> "支付密码不正确".equals(lastToast()));
        click(detail.findViewById(R.id.tv_buy));
        payPassword(detail, "112233");
        waitFor(() -> "购买成功".equals(lastToast()));

        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View order = rowOf(text(orders.findViewById(R.id.recycleview), "王者荣耀点券60"));
        MyShopDeatilsActivity info = open(order.findViewById(R.id.ll_item), MyShopDeatilsActivity.class);
        TextView title = info.findViewById(R.id.tv_shop_title);
        waitFor(() -> "王者荣耀点券60".equals(title.getText().toString()));
        assertTrue(((TextView) info.findViewById(R.id.tv_orderno)).getText().toString().contains("M131"));
        open(info.findViewById(R.id.tv_rule), RuleActivity.class);

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView available = recharge.findViewById(R.id.ky_money_text);
        waitFor(() -> available.getText().length() > 0);
        assertEquals("可用资金: 194.00元", available.getText().toString());
    }

    @Test
    public void tooSmallABalanceOffersRechargeAndBuysNothing() throws Exception {
        ProductListActivity list = mall("mall10", "mall123");
        ShopDetailsActivity detail = product(list, "王者荣耀点券3000");
        click(detail.findViewById(R.id.tv_buy));
        View dialog = hint(detail);
        click(dialog.findViewById(R.id.core_confirm));
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.recycleview);
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(rows.getAdapter() == null ? null : find(rows, "王者荣耀点券3000"));
    }

    @Test
    public void rewardDetailsShowTheRewardsAndTheirSum() throws Exception {
        meTab("mall10", "mall123");
        RewardDetailedAc rewards = Robolectric.buildActivity(RewardDetailedAc.class).setup().get();
        text(rewards.getWindow().getDecorView(), "王者荣耀点券600");
        text(rewards.getWindow().getDecorView(), "3.00");
    }

    @Test
    public void mallSearchFindsProductsByKeyword() throws Exception {
        meTab("mall10", "mall123");
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("鼠标垫");
        click(search.findViewById(R.id.tv_right));
        text(search.findViewById(R.id.recycleview), "峡谷鼠标垫");
    }

}
