package io.dcloud.H514D19D6;

import org.litepal.LitePal;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.db.AppDBHelper;

/**
 * The app as the tests run it (robolectric.properties): after each test it closes the databases that the app
 * keeps open in static fields, since Robolectric deletes each test's files under them, and a connection left
 * open on deleted files can take the test JVM down in SQLite's native code.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onTerminate() {
        if (AppDBHelper.mInstance != null) AppDBHelper.mInstance.close();
        AppDBHelper.mInstance = null;
        LitePal.getDatabase().close();
        super.onTerminate();
    }
}
