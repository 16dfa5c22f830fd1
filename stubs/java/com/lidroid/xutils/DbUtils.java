// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores plain beans in SQLite. The table is named after the class; its columns are the
 * non-static fields of String, number or boolean type (TEXT, INTEGER or REAL), and a number field
 * named "id" is the autoincrement primary key. All values go in as SQL parameters.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    private final SQLiteDatabase database;
    private boolean allowTransaction;
    private boolean debug;

    /** Opens the database; an existing one of another version goes to the upgrade listener first. */
    private DbUtils(DaoConfig config) {
        database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        int oldVersion = database.getVersion();
        if (oldVersion != config.dbVersion) {
            if (oldVersion != 0 && config.dbUpgradeListener != null) {
                config.dbUpgradeListener.onUpgrade(this, oldVersion, config.dbVersion);
            }
            database.setVersion(config.dbVersion);
        }
    }

    public static DbUtils create(DaoConfig daoConfig) {
        return new DbUtils(daoConfig);
    }

    /** Runs each save and delete in a transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** Logs each SQL statement. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
        String separator = "";
        for (Field field : columns(entityType)) {
            sql.append(separator).append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
            if (isId(field)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
            separator = ", ";
        }
        execute(sql.append(')').toString());
    }

    /** Inserts the entity; a zero or null id is left to the database and then set on the entity. */
    public void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (isId(field)) {
                    idField = field;
                    if (value == null || ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            log("INSERT INTO " + table(entity.getClass()) + " " + values);
            begin();
            try {
                long rowId = database.insertOrThrow(table(entity.getClass()), null, values);
                if (idField != null) {
                    idField.set(entity, number(idField.getType(), rowId));
                }
                succeed();
            } finally {
                end();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the entity's row by its id; nothing happens when the table does not exist. */
    public void delete(Object entity) throws DbException {
        try {
            Field idField = null;
            for (Field field : columns(entity.getClass())) {
                if (isId(field)) {
                    idField = field;
                }
            }
            if (idField == null) {
                throw new IllegalArgumentException(entity.getClass().getName() + " has no id field");
            }
            if (!tableExists(entity.getClass())) {
                return;
            }
            Object id = idField.get(entity);
            log("DELETE FROM " + table(entity.getClass()) + " WHERE id=" + id);
            begin();
            try {
                database.delete(table(entity.getClass()), "\"id\" = ?", new String[]{String.valueOf(id)});
                succeed();
            } finally {
                end();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The first matching row, or null when there is none or the table does not exist. */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> rows = query(selector.getEntityType(), selector.getWhere(), selector.getWhereArgs(), "1");
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** All rows, or null when the table does not exist. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null, null);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execute("DROP TABLE IF EXISTS " + table(entityType));
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        List<String> tables = new ArrayList<String>();
        try {
            Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name <> 'android_metadata'", null);
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        for (String name : tables) {
            execute("DROP TABLE IF EXISTS \"" + name + "\"");
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Class<?> entityType, String where, String[] whereArgs, String limit)
            throws DbException {
        try {
            if (!tableExists(entityType)) {
                return null;
            }
            log("SELECT FROM " + table(entityType) + (where != null ? " WHERE " + where : ""));
            Cursor cursor = database.query(table(entityType), null, where, whereArgs, null, null, null, limit);
            List<T> rows = new ArrayList<T>();
            try {
                Constructor<?> constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
                List<Field> columns = columns(entityType);
                while (cursor.moveToNext()) {
                    Object entity = constructor.newInstance();
                    for (Field field : columns) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(entity, read(cursor, index, field.getType()));
                        }
                    }
                    rows.add((T) entity);
                }
            } finally {
                cursor.close();
            }
            return rows;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> entityType) {
        Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{entityType.getSimpleName()});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private void execute(String sql) throws DbException {
        log(sql);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void succeed() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private void log(String sql) {
        if (debug) {
            LogUtils.d(sql);
        }
    }

    private static String table(Class<?> entityType) {
        return '"' + entityType.getSimpleName() + '"';
    }

    /** The stored fields of the class and its superclasses. */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> columns = new ArrayList<Field>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    private static boolean isId(Field field) {
        Class<?> type = field.getType();
        return "id".equals(field.getName())
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return number(type, cursor.getLong(index));
    }

    private static Object number(Class<?> type, long value) {
        if (type == int.class || type == Integer.class) {
            return (int) value;
        }
        if (type == short.class || type == Short.class) {
            return (short) value;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) value;
        }
        return value;
    }
}
