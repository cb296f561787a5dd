package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's DataSupport: a bean that extends it is stored in a table named after its
 * class, one column per field (numbers, booleans and Strings; static, transient and other fields are
 * left out). The row key is SQLite's rowid.
 * Conditions are LitePal-style: where("UserID = ? and SerialNo = ?", uid, no), values bound as
 * parameters.
 */
public class DataSupport {

    /** rowid of this bean once saved or read; transient so that Gson leaves it out. */
    private transient long baseObjId;

    /** Inserts the bean, or updates its row if it was saved or read before. */
    public synchronized boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        for (Field f : columns(getClass())) {
            try {
                put(values, f.getName(), f.get(this));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        if (baseObjId > 0 && db.update(name(getClass()), values, "rowid = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(name(getClass()), null, values);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows of modelClass's table that meet the conditions (all rows when none). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(name(modelClass), null, null);
        }
        return db.delete(name(modelClass), conditions[0], args(conditions));
    }

    static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name(modelClass))).append(" (");
        List<Field> fields = columns(modelClass);
        for (int i = 0; i < fields.size(); i++) {
            Class<?> t = fields.get(i).getType();
            String type = t == String.class || t == char.class || t == Character.class ? "TEXT"
                    : t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL" : "INTEGER";
            sql.append(i == 0 ? "" : ", ").append(quote(fields.get(i).getName())).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    static String name(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    static String[] args(String[] conditions) {
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                int mod = f.getModifiers();
                boolean supported = t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t)
                        || t == Boolean.class || t == Character.class;
                if (supported && !Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    /**
     * Builds a bean of modelClass from the cursor's row; column 0 is the rowid. As LitePal does, the bean comes from
     * the constructor with the fewest parameters, given "" for a String and their type's default otherwise.
     */
    static <T> T read(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (constructor == null || c.getParameterCount() < constructor.getParameterCount()) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            params[i] = types[i] == String.class ? "" : Array.get(Array.newInstance(types[i], 1), 0);
        }
        constructor.setAccessible(true);
        T bean = modelClass.cast(constructor.newInstance(params));
        ((DataSupport) bean).baseObjId = cursor.getLong(0);
        for (Field f : columns(modelClass)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(bean, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(bean, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(bean, cursor.getLong(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(bean, cursor.getInt(i) != 0);
            } else if (t == double.class || t == Double.class) {
                f.set(bean, cursor.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(bean, cursor.getFloat(i));
            } else if (t == short.class || t == Short.class) {
                f.set(bean, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(bean, (byte) cursor.getInt(i));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                if (!s.isEmpty()) {
                    f.set(bean, s.charAt(0));
                }
            }
        }
        return bean;
    }
}
