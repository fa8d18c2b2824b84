/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the app's local
 * tables on Android's own SQLite. initialize() opens the database; each model's table is made
 * from its @Table/@Column annotations the first time the model is used.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static final String DATABASE_NAME = "Application.db";
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sCreatedTables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        sCreatedTables.clear();
        sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    /** The database, with the table of {@code type} made if it is not there yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        }
        if (sCreatedTables.add(type)) {
            sDatabase.execSQL(TableInfo.of(type).createSql());
        }
        return sDatabase;
    }

    public static void beginTransaction() {
        sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sDatabase.setTransactionSuccessful();
    }

    public static void endTransaction() {
        sDatabase.endTransaction();
    }
}
