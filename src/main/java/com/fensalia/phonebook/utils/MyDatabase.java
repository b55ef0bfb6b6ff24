/*
 * Opens phonebookdb.db, version 1, through SQLiteAssetHelper, which copies the packaged database
 * from the app's assets on first use.
 */
package com.fensalia.phonebook.utils;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "phonebookdb.db";
    private static final int DATABASE_VERSION = 1;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
