/*
 * Tests DatabaseAccess against the app's SQLite file. Scores stored with addScore come back from
 * getScore, and each stored row carries today's date as MM/dd/yyyy along with its type, checked by
 * reading the file directly. getCount is expected to report the number of rows in a category.
 */
package com.ralnovio.hindi_barakhadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

    private DatabaseAccess access;

    // Each test is a new process with its own data folder, so the singleton starts anew.
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Reflection clears the private static "instance" field (the target is null because the
        // field is static), so getInstance below builds a new object for this test's application.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        access = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theLastStoredScoreIsReadBackWithTodaysDate() {
        access.open();
        assertEquals(0, access.getScore());
        // addScore returns the new row id; the test expects a positive first id and a larger
        // second one.
        long first = access.addScore(4, "animal");
        long second = access.addScore(9, "animal");
        assertTrue(first > 0 && second > first);
        assertEquals(9, access.getScore());
        access.close();

        // Opens the file read-only at the application's database path, after DatabaseAccess has
        // closed it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("appdatabase.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("SELECT date, type FROM ScoreData WHERE rowid = ?", new String[]{String.valueOf(second)});
        row.moveToFirst();
        // The date is formatted with Locale.US so the month and day digits match regardless of the
        // device locale.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), row.getString(0));
        assertEquals("animal", row.getString(1));
        row.close();
        db.close();
    }

    @Test
    public void theQuizCountIsTheRowCountOfTheCategoryTable() {
        access.open();
        // Expects the "animal" category to hold 3 rows.
        assertEquals(3, access.getCount("animal"));
        access.close();
    }
}
