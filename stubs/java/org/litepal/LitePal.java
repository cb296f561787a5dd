package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for LitePal's entry point: initialize(Context) keeps the application context, and
 * getDatabase() opens the app's local database "litepal.db" through an SQLiteOpenHelper. Tables are
 * made by org.litepal.crud.DataSupport on first use.
 */
public class LitePal {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    /** A new start of the app opens the database afresh in its own context. */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            sHelper = new SQLiteOpenHelper(sContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
