/*
 * Stand-in for ActiveAndroid's From (com.activeandroid.query), which no registry serves:
 * the where, group by and order by clauses of a select or delete, run on SQLite with the
 * where arguments bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<Object> mArguments = new ArrayList<>();
    private String mWhere;
    private String mGroupBy;
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        for (Object arg : args) {
            mArguments.add(arg);
        }
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** Runs the select and returns its rows, or runs the delete and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        String table = mType.getAnnotation(Table.class).name();
        if (mDelete) {
            db.delete(table, mWhere, Set.strings(mArguments));
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, mWhere, Set.strings(mArguments), mGroupBy, null, mOrderBy)) {
            while (cursor.moveToNext()) {
                T row = (T) mType.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
