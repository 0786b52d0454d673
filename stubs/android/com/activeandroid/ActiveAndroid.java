/*
 * Stand-in for the ActiveAndroid ORM, which no package registry here serves: written from this app's
 * one call. initialize opens the app's SQLite database, creating it if needed, as the ORM does at start.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static final String DATABASE_NAME = "Application.db";

    private static SQLiteDatabase database;

    public static synchronized void initialize(Context context) {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
    }

    private ActiveAndroid() {
    }
}
