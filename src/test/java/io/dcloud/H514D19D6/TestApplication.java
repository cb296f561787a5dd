package io.dcloud.H514D19D6;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.litepal.LitePal;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.db.AppDBHelper;

/**
 * The app as the tests run it (robolectric.properties). After each test it lets the replies and image loads still
 * in flight land while the app is there (a late one would lay out its view in the next test's start, before that
 * test has an app), and closes the databases that the app keeps open in static fields, since Robolectric deletes
 * each test's files under them, and a connection left open on deleted files can take the test JVM down in SQLite's
 * native code. It also drops the EventBus subscribers that the test's screens left (Robolectric destroys none of
 * them), so that none of them answers the next test's posts.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onTerminate() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (AppDBHelper.mInstance != null) AppDBHelper.mInstance.close();
        AppDBHelper.mInstance = null;
        LitePal.getDatabase().close();
        try {
            MyOrderListTest.forgetSubscribers();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
