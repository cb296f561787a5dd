/*
 * Stores, deletes and fetches JSON strings by type label in a SQLite database that the caller
 * supplies.
 */
package io.dcloud.H514D19D6.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.dcloud.H514D19D6.utils.Constants;

public class DBService {

    public void addJson(SQLiteDatabase sdb,String json, String type) {
            sdb.execSQL("insert into " + Constants.T_JSON + " values(null,?,?)", new String[]{json, type});
    }

    public void deleteOneJson(SQLiteDatabase sdb,String type) {
            // Deletes every row with this type, not just one.
            sdb.delete(Constants.T_JSON, "type=? ", new String[]{type});
    }

    public String GetJson(SQLiteDatabase sdb,String type) {
        String json = "";
        Cursor c = sdb.rawQuery("select * from " + Constants.T_JSON + " where type=? ", new String[]{type});
        // The last matching row wins
        while (c.moveToNext()) {
            // Column 1 is the second column of select *, the json text; with no matching row the
            // empty string is returned.
            json = c.getString(1);
        }
        c.close();
        return json;
    }
}
