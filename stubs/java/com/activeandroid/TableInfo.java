/*
 * Part of the ActiveAndroid stand-in: a model class's table name, id column and columns,
 * read from its @Table and @Column annotations.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

final class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new java.util.HashMap<>();

    final String name;
    final String idName;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<?> type) {
        // A class without @Table makes this line throw, whereas ActiveAndroid then names the table
        // after the class's simple name.
        Table table = type.getAnnotation(Table.class);
        name = table.name();
        idName = table.id();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
    }

    static synchronized TableInfo of(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            Class<?> t = column.getValue().getType();
            // Only int and long fields get INTEGER columns and every other field type is stored as
            // TEXT, whereas ActiveAndroid gives booleans INTEGER, floats and doubles REAL and byte
            // arrays BLOB.
            boolean integer = t == int.class || t == long.class || t == Integer.class || t == Long.class;
            sql.append(", ").append(column.getKey()).append(integer ? " INTEGER" : " TEXT");
        }
        return sql.append(")").toString();
    }

    ContentValues values(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            Object value = column.getValue().get(model);
            if (value == null) {
                values.putNull(column.getKey());
            } else if (value instanceof Integer) {
                values.put(column.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                values.put(column.getKey(), (Long) value);
            } else {
                values.put(column.getKey(), String.valueOf(value));
            }
        }
        return values;
    }

    void read(Model model, Cursor cursor) throws IllegalAccessException {
        int idIndex = cursor.getColumnIndex(idName);
        if (idIndex >= 0) {
            model.mId = cursor.getLong(idIndex);
        }
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            int index = cursor.getColumnIndex(column.getKey());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field field = column.getValue();
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(model, cursor.getLong(index));
            } else {
                field.set(model, cursor.getString(index));
            }
        }
    }
}
