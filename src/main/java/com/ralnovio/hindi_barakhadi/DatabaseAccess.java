/*
 * Gives single-instance access to the bundled SQLite database through DatabaseOpenHelper. Callers
 * must call open() before any query, because the query methods use the database field that open()
 * sets, and close() afterwards. It reads a score, counts rows of a quiz table, stores dated
 * scores, and reads the letter rows for one consonant, where callers pass a zero-based index and
 * the table stores types from 1.
 */
package com.ralnovio.hindi_barakhadi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;
    int score;
    String audio, text, type;
    int id;
    String answer, habit;
    String img1, img2, img3, img4;
    private static String SCORETBL = "ScoreData";
    private static String SCORE = "score";
    private static String TYPE = "type";
    String score_date;
    private static String DATE = "date";

    /**
     * Private constructor to aboid object creation from outside classes.
     *
     * @param context
     */
    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context the Context
     * @return the instance of DabaseAccess
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            // Built once with the first caller's context, which is then held for the life of the
            // process.
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        // A writable handle is taken even for reads, so the same connection also serves addScore.
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }


    public int getScore() {
        int score = 0;
        // Walks every row and keeps the last value the cursor returns; with no rows the result is
        // 0.
        Cursor cursor = database.rawQuery("SELECT score FROM ScoreData", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            score = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return score;
    }

    public int getCount(String category) {
        // The table name is built from the category, for example "animals" reads
        // "animals_quiz_data", and every row is counted.
        Cursor cursor = database.rawQuery("SELECT * FROM " + category + "_quiz_data", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public long addScore(int score, String type) {
        System.out.println("******SCORE******* " + score);
        ContentValues values = new ContentValues();

        values.put(SCORE, score);

        // Month/day/year with Locale.US, so the digits and order are the same whatever the device
        // locale.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String date = sdfDateTime.format(new Date(System.currentTimeMillis()));
        values.put(DATE, date);
        values.put(TYPE, type);

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return database.insert(SCORETBL, null, values);

    }

    public ArrayList<String> getBarakhadi(int type) {
        ArrayList<String> barakhadi_ques = new ArrayList<>();
        // The index is shifted by one, so index 0 reads rows with type 1.
        Cursor cursor = database.rawQuery("SELECT data FROM barakhadi WHERE type=" + (type + 1), null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String data = cursor.getString(0);
            barakhadi_ques.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        return barakhadi_ques;
    }
}
