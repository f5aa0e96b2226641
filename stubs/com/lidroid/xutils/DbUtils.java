/* Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served): stores plain beans in SQLite.
 * One table per bean class, named by its simple name, one column per non-static non-transient
 * field; the field "id" (or "_id") of an int or long type is the auto-increment primary key.
 * Values always go in as parameters. */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context) {
        DbUtils dao = INSTANCES.get(DEFAULT_DB_NAME);
        if (dao == null || !dao.database.isOpen()) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            dao = new DbUtils(app.openOrCreateDatabase(DEFAULT_DB_NAME, Context.MODE_PRIVATE, null));
            INSTANCES.put(DEFAULT_DB_NAME, dao);
        }
        return dao;
    }

    // ---- table description by reflection ----

    private static final class Table {
        final String name;
        final Field idField;
        final Map<String, Field> columns = new LinkedHashMap<>();

        Table(Class<?> type) {
            // The table takes the class's simple name and no annotation is read; xUtils 2 by
            // default names it after the full class name with dots turned to underscores, and
            // honours its @Table, @Column, @Id and @Transient annotations.
            name = type.getSimpleName();
            Field id = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null || columns.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(f.getName(), f);
                    if (id == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        id = f;
                    }
                }
            }
            idField = id;
        }

        boolean autoId() {
            if (idField == null) {
                return false;
            }
            Class<?> t = idField.getType();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class || t == java.sql.Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private Table table(Class<?> type) throws DbException {
        Table table = new Table(type);
        if (table.columns.isEmpty()) {
            throw new DbException("no storable field in " + type.getName());
        }
        synchronized (createdTables) {
            if (!createdTables.contains(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                        .append(table.name).append("\" (");
                boolean first = true;
                for (Map.Entry<String, Field> e : table.columns.entrySet()) {
                    if (!first) {
                        sql.append(", ");
                    }
                    first = false;
                    sql.append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
                    if (e.getValue() == table.idField) {
                        sql.append(table.autoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
                sql.append(")");
                try {
                    database.execSQL(sql.toString());
                } catch (RuntimeException e) {
                    throw new DbException(e);
                }
                createdTables.add(type);
            }
        }
        return table;
    }

    // ---- values in and out ----

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    private static void setField(Field f, Object entity, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                f.set(entity, null);
            }
            return;
        }
        if (t == int.class || t == Integer.class) {
            f.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            f.set(entity, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            f.set(entity, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            f.set(entity, (byte) cursor.getInt(index));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(entity, cursor.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(entity, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            f.set(entity, cursor.getDouble(index));
        } else if (t == Date.class) {
            f.set(entity, new Date(cursor.getLong(index)));
        } else if (t == java.sql.Date.class) {
            f.set(entity, new java.sql.Date(cursor.getLong(index)));
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            if (s != null && s.length() > 0) {
                f.set(entity, s.charAt(0));
            }
        } else if (t == byte[].class) {
            f.set(entity, cursor.getBlob(index));
        } else {
            f.set(entity, cursor.getString(index));
        }
    }

    private <T> List<T> query(Class<T> type, String clauses, String[] args, String limit) throws DbException {
        Table table = table(type);
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM \"" + table.name + "\"" + clauses
                    + (limit == null ? "" : " LIMIT " + limit), args);
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Field> e : table.columns.entrySet()) {
                    int index = cursor.getColumnIndex(e.getKey());
                    if (index >= 0) {
                        setField(e.getValue(), entity, cursor, index);
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // ---- the operations the app calls ----

    /** Every row the selector matches, in its order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        // The query first creates the entity's table when it is missing, so a class that was never
        // saved gives an empty list here; xUtils 2 returns null from findAll when the table does
        // not exist yet.
        return (List<T>) query(selector.getEntityType(), selector.getClauses(), selector.getArgs(), null);
    }

    /** Every row of the entity's table. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, "", new String[0], null);
    }

    /** The first row the selector matches, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<?> rows = query(selector.getEntityType(), selector.getClauses(), selector.getArgs(), "1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    /**
     * Inserts the entity. With an auto-increment id left at 0 (or null) the database assigns the
     * id, which is then written back into the entity. Returns true when a row was inserted.
     */
    public boolean saveBindingId(Object entity) throws DbException {
        Table table = table(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : table.columns.entrySet()) {
                Object value = e.getValue().get(entity);
                if (e.getValue() == table.idField && table.autoId()
                        && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                put(values, e.getKey(), value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        long rowId;
        try {
            rowId = database.insertOrThrow("\"" + table.name + "\"", null, values);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        if (rowId < 0) {
            return false;
        }
        if (table.autoId()) {
            try {
                Class<?> t = table.idField.getType();
                if (t == int.class || t == Integer.class) {
                    table.idField.set(entity, (int) rowId);
                } else {
                    table.idField.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
        return true;
    }

    /** Deletes the entity's row, found by its id. */
    public void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        Table table = table(entity.getClass());
        if (table.idField == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        try {
            Object id = table.idField.get(entity);
            // An entity whose id is null is skipped without a word; xUtils 2 throws a DbException
            // for a null id value instead.
            if (id == null) {
                return;
            }
            database.delete("\"" + table.name + "\"", "\"" + table.idField.getName() + "\" = ?",
                    new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the rows of all the entities, in one transaction. */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
