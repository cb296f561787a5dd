/*
 * Logs in against a stub server, saves the returned user record, then searches the order hall with
 * Chinese text and checks the first order decoded from the reply. Changing the saved token makes
 * the same search come back with Result -101. Each request hands its reply to a Reply callback,
 * and the test then waits on it until a body arrives. The server is started once for the class and
 * stopped after all tests.
 */
package io.dcloud.H514D19D6;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import stubserver.StubServer;

/** Requests of a logged-in user carry Http.getSign over their values and the login's token, which the server checks. */
@RunWith(RobolectricTestRunner.class)
public class HttpSignTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The reply body of one request (or the error), once xUtils has delivered it on the main thread. */
    static class Reply implements Callback.CommonCallback<String> {
        /**
         * Volatile because the callback writes it while await polls it from the test thread; null
         * means no reply yet.
         */
        volatile String body;

        @Override
        public void onSuccess(String result) {
            body = result;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed request also fills body, so await still returns and the test fails on
            // parsing instead of hanging.
            body = "error " + ex;
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        String await() throws InterruptedException {
            AppStartTest.waitFor(() -> body != null);
            return body;
        }
    }

    static String searchHall(String text) throws InterruptedException {
        Reply reply = new Reply();
        Http.LevelOrderList("1", "20", "1", "107", "0", "0", text, "", "", "0", "0", 0, 0, reply);
        return reply.await();
    }

    @Test
    public void signedSearchWithChineseTextIsAcceptedAndOneWithAWrongTokenIsRefused() throws Exception {
        Reply login = new Reply();
        Http.UserLogin("test01", "test123", "", login);
        JSONObject user = new JSONObject(login.await());
        // Must happen before searchHall, because the search is signed with the token of the saved
        // user.
        SPHelper.saveUserInfo(MyApplication.getInstance(), user.toString());

        OrderListBean hall = GsonTools.changeGsonToBean(searchHall("黄金"), OrderListBean.class);
        assertEquals(1, hall.getRecordCount());
        OrderListBean.LevelOrderListBean order = hall.getLevelOrderList().get(0);
        assertEquals("D20240001", order.getSerialNo());
        assertEquals("青铜III到黄金I 全程不用英雄", order.getTitle());
        assertEquals("45", order.getPrice());

        // Appending "0" keeps the token well-formed but changes its value, so the server answers
        // -101 instead of the order list.
        SPHelper.saveUserInfo(MyApplication.getInstance(), user.put("Token", user.getString("Token") + "0").toString());
        assertEquals(-101, new JSONObject(searchHall("黄金")).getInt("Result"));
    }
}
