/*
 * Feeds hand-built push payloads straight into the app's push entry points without any server.
 * MyIntentService is given transmit messages and expected to post a notification whose full-screen
 * intent opens the screen for the message's type. CustomActivity is started with the same JSON in
 * its data extra and checked, type by type, for which activity it starts next. GeTuiReceiver is
 * sent its broadcast and must start the system-messages screen from the application context. The
 * tests share no state beyond the Robolectric application.
 */
package io.dcloud.H514D19D6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.CustomActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.service.GeTuiReceiver;
import io.dcloud.H514D19D6.service.MyIntentService;

/** Push: the GeTui stand-in delivers nothing, so each test hands its own payload in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Overrides only getPayload, so the other getters keep whatever the base class returns. The
     * JSON is encoded as UTF-8 so the Chinese title and content come through intact.
     */
    private static GTTransmitMessage payload(String json) {
        return new GTTransmitMessage() {
            @Override
            public byte[] getPayload() {
                return json.getBytes(StandardCharsets.UTF_8);
            }
        };
    }

    @Test
    public void aPassThroughMessageBecomesANotificationThatOpensTheOrder() {
        // setupService creates the service and runs its onCreate, so it has a context for
        // getSystemService below.
        MyIntentService service = Robolectric.setupService(MyIntentService.class);
        service.onReceiveMessageData(service, payload("{\"type\":\"2\",\"title\":\"订单已被接手\",\"content\":\"代练师已接单\",\"OrderNo\":\"D2024H001\"}"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 18. If none was posted, getNotification gives
        // null and the next line throws.
        Notification shown = shadowOf(manager).getNotification(18);
        assertEquals("订单已被接手", shadowOf(shown).getContentTitle().toString());
        assertEquals("代练师已接单", shadowOf(shown).getContentText().toString());
        // fullScreenIntent is a PendingIntent; its shadow returns the Intent that was wrapped
        // inside it.
        Intent target = shadowOf(shown.fullScreenIntent).getSavedIntent();
        assertEquals(MyOrderDetailAc.class.getName(), target.getComponent().getClassName());
        // The payload's OrderNo reaches the order screen as the SerialNo extra.
        assertEquals("D2024H001", target.getStringExtra("SerialNo"));
    }

    @Test
    public void anOrderMessagePushWithoutIspubStillShowsItsNotification() {
        MyIntentService service = Robolectric.setupService(MyIntentService.class);
        // Unlike the payloads in the loop below, this one has no ispub field and no OrderNo, only
        // para.
        service.onReceiveMessageData(service, payload("{\"type\":\"5\",\"title\":\"王者荣耀代练\",\"content\":\"有新留言\","
                + "\"para\":\"D2024H001\",\"time\":\"2024-05-01 10:00:00\",\"userid\":\"10001\"}"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(18);
        assertEquals("有新留言", shadowOf(shown).getContentText().toString());
        Intent target = shadowOf(shown.fullScreenIntent).getSavedIntent();
        assertEquals(OrderMessageActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void aNotificationOpenedThroughCustomActivityGoesToTheTargetOfItsType() {
        // LinkedHashMap keeps insertion order, so the types are tried as 0, 2, 3, 5, 6, and the
        // first mismatch reported is the earliest in that order.
        Map<String, Class<?>> targets = new LinkedHashMap<>();
        targets.put("0", SytemsMesActivity.class);
        targets.put("2", MyOrderDetailAc.class);
        targets.put("3", MainActivity.class);
        targets.put("5", OrderMessageActivity.class);
        targets.put("6", DoubleRowChatActivity.class);
        for (Map.Entry<String, Class<?>> t : targets.entrySet()) {
            // Only the type varies from entry to entry; every other field stays the same, so each
            // type alone decides the target.
            String data = "{\"type\":\"" + t.getKey() + "\",\"title\":\"王者荣耀代练\",\"content\":\"有新留言\",\"OrderNo\":\"D2024H001\","
                    + "\"para\":\"D2024H001\",\"time\":\"2024-05-01 10:00:00\",\"ispub\":\"1\",\"userid\":\"10001\"}";
            // Only create() is run; each pass builds a new activity, so getNextStartedActivity
            // reads that activity's own start.
            CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, new Intent().putExtra("data", data)).create().get();
            Intent next = shadowOf(custom).getNextStartedActivity();
            assertEquals("type " + t.getKey(), t.getValue().getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theGeTuiBroadcastOpensTheSystemMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The data extra is an empty JSON object, yet the broadcast still has to open the system
        // messages.
        new GeTuiReceiver().onReceive(app, new Intent("com.android.broadcast.RECEIVER_ACTION").putExtra("data", "{}"));
        // The receiver starts the screen from the application context it was given, so the start
        // is read from the application's shadow.
        assertEquals(SytemsMesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
