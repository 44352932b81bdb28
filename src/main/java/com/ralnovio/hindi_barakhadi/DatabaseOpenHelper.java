/*
 * Opens appdatabase.db through SQLiteAssetHelper, which copies the database shipped in the app's
 * assets on first use, at schema version 1.
 */
package com.ralnovio.hindi_barakhadi;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Database Open Helper class Handles DB lifecycle
 */
public class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "appdatabase.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
