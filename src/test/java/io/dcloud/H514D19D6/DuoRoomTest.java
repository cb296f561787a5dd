/*
 * Robolectric tests of the duo-room screens, run against a stub server that is started once for
 * the class. Each test logs in as trainer02 and opens the room list for its own order serial
 * number, passing a RankingInentBean under the "DOUBLEROWBEAN" extra. It waits on the list's
 * adapter, then follows the intents that screens start into the chat screens, using the helpers
 * from HelpFeedbackTest. Requests run on real threads, so every check after an action goes through
 * waitFor, which polls the main looper.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.HelpFeedbackTest.click;
import static io.dcloud.H514D19D6.HelpFeedbackTest.next;
import static io.dcloud.H514D19D6.HelpFeedbackTest.row;
import static io.dcloud.H514D19D6.HelpFeedbackTest.text;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.H514D19D6.activity.CustomActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowFilterActivity;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** Duo rooms, game 107 and game 100 (lol): find, create, chat, join, leave; entered the way TakeOrderActivity and OrderManagerAdapter enter after IsRanking. */
@RunWith(RobolectricTestRunner.class)
public class DuoRoomTest {
    /**
     * Shared by all three tests; whatever a test leaves on the server stays there for the tests
     * after it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Logs in, then fetches the profile, because the chat screens read the nickname from it.
     */
    private static void logIn(String account, String pass, int userId) throws InterruptedException {
        HelpFeedbackTest.logIn(account, pass, userId);
        // the main screen's 我的 tab keeps the profile (UserInfoList); the chat signs messages with its nickname
        new Util().getUserInfoListss();
        // The fetch finishes off the main thread, so this waits until the profile and its nickname
        // are both present; a chat opened sooner would have no nickname.
        waitFor(() -> Util.getUserInfoList() != null && Util.getUserInfoList().getNickName() != null);
    }

    /** The room list for an order, as GoodAtLocationDialog hands it on: position 2, section "0,2". */
    private static DoubleRowActivity rooms(String serialNo) {
        // The arguments are game "107", the order serial, the area code and area name, position
        // "2", section "0,2", a rank range and 0.
        RankingInentBean bean = new RankingInentBean("107", serialNo, "1070101", "王者荣耀-安卓QQ区大区", "2", "0,2", "白银I到铂金IV", 0);
        // setup() runs create, start and resume, so the room request is already sent when this
        // returns.
        return Robolectric.buildActivity(DoubleRowActivity.class, new Intent().putExtra("DOUBLEROWBEAN", bean)).setup().get();
    }

    @Test
    public void aLolRoomIsFoundAndJoinedThroughTheGameOwnRequests() throws Exception {
        logIn("trainer02", "train123", 10002);
        // The lol screen gets the same kind of bean: game "100" and position "1".
        RankingInentBean bean = new RankingInentBean("100", "D20240010", "1000101", "艾欧尼亚-默认服", "1", "0,2", "定位赛十场", 0);
        io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowActivity rooms = Robolectric.buildActivity(
                io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowActivity.class, new Intent().putExtra("DOUBLEROWBEAN", bean)).setup().get();
        RecyclerView list = rooms.findViewById(R.id.recycleview);
        // The footer counts as one item, so a count above 1 means at least one room has loaded.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("测试发单员", text(row(list, 0), R.id.tv_name));
        click(row(list, 0));
        waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowChatActivity chat = next(rooms, io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.recycleview);
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
    }

    /** The list once loaded (rooms and the footer) */
    private static RecyclerView list(DoubleRowActivity rooms) throws InterruptedException {
        RecyclerView list = rooms.findViewById(R.id.recycleview);
        // More than 1 item means the footer plus at least one room, so row 0 is a real room.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    @Test
    public void aCreatedRoomShowsInTheListAndAMessageSentShowsInTheChat() throws Exception {
        logIn("trainer02", "train123", 10002);
        DoubleRowActivity rooms = rooms("D20240011");
        assertEquals("路人玩家", text(row(list(rooms), 0), R.id.tv_name));

        click(rooms.findViewById(R.id.tv_create));
        DoubleRowFilterActivity filter = next(rooms, DoubleRowFilterActivity.class);
        click(filter.findViewById(R.id.tv_create));
        // The chat is started only after the create request answers; the toast is checked once
        // that has happened.
        waitFor(() -> shadowOf(filter).peekNextStartedActivity() != null);
        assertEquals("创建房间成功", lastToast());

        // The controller is kept so that the chat's lifecycle can be ended on purpose further
        // down.
        ActivityController<DoubleRowChatActivity> c = Robolectric.buildActivity(DoubleRowChatActivity.class, shadowOf(filter).getNextStartedActivity()).setup();
        DoubleRowChatActivity chat = c.get();
        RecyclerView messages = chat.findViewById(R.id.recycleview);
        // A newly created room holds a single message.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        ((EditText) chat.findViewById(R.id.et_message)).setText("来个辅助");
        click(chat.findViewById(R.id.tv_send));
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("来个辅助", text(row(messages, 1), R.id.tv_content));

        // A new list for the same order now shows the created room first.
        RecyclerView again = list(rooms("D20240011"));
        assertEquals("峡谷代练师", text(row(again, 0), R.id.tv_name));
        // Ending the chat's lifecycle closes the owner's room on the server.
        c.pause().stop().destroy(); // leaving the chat leaves the room: the owner's room closes
        // A fixed wait, because the leave request runs on another thread and nothing on screen
        // shows that it has finished.
        Thread.sleep(1000);
        RecyclerView after = list(rooms("D20240011"));
        // Back to one room plus the footer.
        assertEquals(2, after.getAdapter().getItemCount());
        assertEquals("路人玩家", text(row(after, 0), R.id.tv_name));
    }

    @Test
    public void joiningARoomOpensItsChatAndAQuickJoinWithNoOpenRoomSaysSo() throws Exception {
        logIn("trainer02", "train123", 10002);
        DoubleRowActivity rooms = rooms("D20240012");
        RecyclerView list = list(rooms);
        click(row(list, 0));
        waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        DoubleRowChatActivity chat = next(rooms, DoubleRowChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.recycleview);
        // After the join, the chat holds three messages, and the one at position 1 is another
        // player's.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 3);
        assertEquals("来个打野", text(row(messages, 1), R.id.tv_content));

        // the room is full now, and no other is open: a quick join finds nothing
        click(rooms.findViewById(R.id.tv_goto));
        // The "none open" answer comes as a MyDialogHint tagged with its simple class name, and no
        // activity is started.
        waitFor(() -> rooms.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()) != null);
        assertNull(shadowOf(rooms).getNextStartedActivity());

        // a duo-chat push (type 6) opens the room the user is in
        CustomActivity push = Robolectric.buildActivity(CustomActivity.class, new Intent().putExtra("data", "{\"type\":\"6\"}")).create().get();
        DoubleRowChatActivity pushed = next(push, DoubleRowChatActivity.class);
        RecyclerView pushedMessages = pushed.findViewById(R.id.recycleview);
        waitFor(() -> pushedMessages.getAdapter() != null && pushedMessages.getAdapter().getItemCount() == 3);
    }
}
