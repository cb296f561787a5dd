/*
 * Runs find on the class's table: first condition as WHERE, the rest as bound arguments, one bean
 * per row.
 */
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery: the query that DataSupport.where(...) starts, run by
 * find(Class).
 */
public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        StringBuilder sql = new StringBuilder("SELECT rowid, * FROM ").append(DataSupport.quote(DataSupport.name(modelClass)));
        List<String> args = new ArrayList<>();
        if (mConditions != null && mConditions.length > 0) {
            sql.append(" WHERE ").append(mConditions[0]);
            args.addAll(Arrays.asList(DataSupport.args(mConditions)));
        }
        List<T> list = new ArrayList<>();
        Cursor cursor = DataSupport.table(modelClass).rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                list.add(DataSupport.read(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
