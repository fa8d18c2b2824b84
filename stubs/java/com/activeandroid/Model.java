/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid), which no registry serves.
 * save() inserts a new row, or updates the row the model was read from or saved to before.
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    Long mId;

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        try {
            if (mId == null) {
                mId = db.insert(info.name, null, info.values(this));
            } else {
                db.update(info.name, info.values(this), info.idName + "=?", new String[]{String.valueOf(mId)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return mId;
    }

    /** Fills the model's columns and id from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        try {
            TableInfo.of(getClass()).read(this, cursor);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
