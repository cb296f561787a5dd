/*
 * Opens the app's SQLite database through one shared helper and creates its two tables, json and
 * ServiceArea, when the database is first created.
 */
package io.dcloud.H514D19D6.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDBHelper extends SQLiteOpenHelper {

    private static final String TAG = AppDBHelper.class.getSimpleName();
    private Context context;
    public static AppDBHelper mInstance = null;

    public AppDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    /**
     * A non-static inner class that holds table names and DDL strings; its constants are
     * compile-time, so reading them needs no outer instance.
     */
    public class SQL {
        private static final String DATABASE_NAME = "dlt.db";
        private static final int DATABASE_VERSION = 1001;
        private static final String T_JSON = "json";
        public static final String CREATE_TABLE_JSONS = "CREATE TABLE IF NOT EXISTS json(_id integer primary key autoincrement,json TEXT,type TEXT)";
        private static final String T_Service_Area = "ServiceArea";
        /**
         * Every column is TEXT, ids included, so stored ids come back as strings.
         */
        public static final String CREATE_TABLE_Service_Area = "CREATE TABLE IF NOT EXISTS ServiceArea(_id integer primary key autoincrement,GameID TEXT,GameName TEXT,ZoneID TEXT,ZoneName TEXT,ServerID TEXT,ServerName TEXT,Code TEXT)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL.CREATE_TABLE_JSONS);
        db.execSQL(SQL.CREATE_TABLE_Service_Area);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds the helper on the first call with that call's context and a fixed name and version;
     * later calls return the same object and ignore their context.
     */
    public static AppDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppDBHelper(context, SQL.DATABASE_NAME, SQL.DATABASE_VERSION);
        }
        return mInstance;
    }
}
