package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery: the query that DataSupport.where(...) starts, narrowed by
 * order(...) and limit(...), run by find(Class) or findFirst(Class).
 */
public class ClusterQuery {

    private final String[] mConditions;
    private String mOrder;
    private int mLimit = -1;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** An ORDER BY clause such as "rowid desc". */
    public ClusterQuery order(String column) {
        mOrder = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        StringBuilder sql = new StringBuilder("SELECT rowid, * FROM ").append(DataSupport.quote(DataSupport.name(modelClass)));
        List<String> args = new ArrayList<>();
        if (mConditions != null && mConditions.length > 0) {
            sql.append(" WHERE ").append(mConditions[0]);
            args.addAll(Arrays.asList(DataSupport.args(mConditions)));
        }
        if (mOrder != null) {
            sql.append(" ORDER BY ").append(mOrder);
        }
        if (mLimit >= 0) {
            sql.append(" LIMIT ?");
            args.add(String.valueOf(mLimit));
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

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = limit(1).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
