/*
 * Stand-in for ActiveAndroid's Set (com.activeandroid.query), which no registry serves:
 * "UPDATE table SET ... WHERE ..." with every value bound as a parameter.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {
    private final Class<? extends Model> mType;
    private final String mSet;
    private final List<Object> mArguments = new ArrayList<>();
    private String mWhere;

    Set(Class<? extends Model> type, String set, Object... args) {
        mType = type;
        mSet = set;
        mArguments.addAll(Arrays.asList(args));
    }

    public Set where(String where, Object... args) {
        mWhere = where;
        mArguments.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + mType.getAnnotation(Table.class).name() + " SET " + mSet
                + (mWhere == null ? "" : " WHERE " + mWhere);
        Object[] args = new Object[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            // Numbers are bound as numbers and null as SQL NULL, whereas ActiveAndroid's Set binds
            // the string form of every argument.
            args[i] = arg == null || arg instanceof Number ? arg : String.valueOf(arg);
        }
        ActiveAndroid.getDatabase(mType).execSQL(sql, args);
    }

    static String[] strings(List<Object> arguments) {
        if (arguments.isEmpty()) {
            return null;
        }
        String[] strings = new String[arguments.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(arguments.get(i));
        }
        return strings;
    }
}
