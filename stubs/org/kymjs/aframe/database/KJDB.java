/*
 * Stand-in for the KJFrame database helper (org.kymjs.aframe.database.KJDB), written for this app
 * from its callers, not the library itself. It stores and reads the app's entity classes in SQLite
 * for real: one table per class, one column per plain field, "id" as the generated key.
 */
package org.kymjs.aframe.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KJDB {
    /** Called when a database opened with a newer version than the file holds is upgraded. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final String DEFAULT_NAME = "KJLibrary.db";
    private static final Map<String, KJDB> INSTANCES = new HashMap<String, KJDB>();

    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<String>();

    private KJDB(Context context, String name, int version, final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static KJDB create(Context context) {
        return create(context, DEFAULT_NAME);
    }

    public static KJDB create(Context context, String dbName) {
        return create(context, dbName, false, 1, null);
    }

    /** One handle a database file: a second create for the same file returns the first handle. */
    public static synchronized KJDB create(Context context, String dbName, boolean isDebug,
            int dbVersion, DbUpdateListener listener) {
        // isDebug is never read in this stub, unlike KJFrame's KJDB, where true makes it log the
        // SQL statements it runs.
        String path = context.getDatabasePath(dbName).getPath();
        KJDB kjdb = INSTANCES.get(path);
        if (kjdb == null || !kjdb.db.isOpen()) {
            kjdb = new KJDB(context.getApplicationContext(), dbName, dbVersion, listener);
            INSTANCES.put(path, kjdb);
        }
        return kjdb;
    }

    public void save(Object entity) {
        Class<?> type = entity.getClass();
        ContentValues values = toValues(entity);
        values.remove("id");
        long rowId = db.insert(table(type), null, values);
        try {
            Field id = idField(type);
            if (id != null && id.getType() == Long.class) {
                id.set(entity, Long.valueOf(rowId));
            } else if (id != null) {
                id.set(entity, Integer.valueOf((int) rowId));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(Object entity) {
        ContentValues values = toValues(entity);
        Object id = values.get("id");
        values.remove("id");
        db.update(table(entity.getClass()), values, "id=?", new String[] {String.valueOf(id)});
    }

    public void delete(Object entity) {
        deleteByWhere(entity.getClass(), "id=?", String.valueOf(toValues(entity).get("id")));
    }

    public void deleteByWhere(Class<?> type, String where, String... args) {
        db.delete(table(type), where, args);
    }

    public <T> List<T> findAll(Class<T> type) {
        return findAllByWhere(type, null);
    }

    /** All rows, in the order orderBy gives (an SQL ORDER BY clause, e.g. "name DESC"). */
    public <T> List<T> findAll(Class<T> type, String orderBy) {
        return find(type, null, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> type, String where, String... args) {
        return find(type, where, args, "id");
    }

    private <T> List<T> find(Class<T> type, String where, String[] args, String orderBy) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(type), null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (Field field : fields(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(type)) {
                if (!field.getName().equals("id")) {
                    sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static Field idField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.getName().equals("id")) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    private static String sqlType(Class<?> c) {
        if (c == String.class) {
            return "TEXT";
        }
        if (c == Double.class || c == double.class || c == Float.class || c == float.class) {
            return "REAL";
        }
        if (c == Integer.class || c == int.class || c == Long.class || c == long.class
                || c == Boolean.class || c == boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> c) {
        if (c == String.class) {
            return cursor.getString(index);
        }
        if (c == Integer.class || c == int.class) {
            return cursor.getInt(index);
        }
        if (c == Long.class || c == long.class) {
            return cursor.getLong(index);
        }
        if (c == Boolean.class || c == boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (c == Float.class || c == float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
