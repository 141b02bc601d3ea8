/*
 * Checks the app's content provider through the application's ContentResolver, reaching it by URI
 * as any client would. One test runs insert, update, query and delete on both tables named in
 * BookContract, then checks the item MIME type. Another writes and updates a history row through
 * BookHistoryHelper. The last checks that an observer registered on a cursor hears of a later
 * insert.
 */
package com.ixvirex.mjpet.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.ixvirex.mjpet.db.BookContract;
import com.ixvirex.mjpet.db.BookHistoryHelper;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The declared provider serves bookself and bookhistory. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @Test
    public void insertQueryUpdateDeleteOnBothTables() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The same steps run on the shelf table and the history table, so both must accept the
        // bookid and name columns.
        for (Uri table : new Uri[]{BookContract.BOOKSELF_URI, BookContract.BOOKHISTORY_URI}) {
            ContentValues row = new ContentValues();
            row.put("bookid", 7);
            row.put("name", "书");
            // insert returns the new row's URI. parseId reads the trailing id, and a positive id
            // shows that the row got a real key.
            Uri inserted = resolver.insert(table, row);
            assertNotNull(inserted);
            assertTrue(ContentUris.parseId(inserted) > 0);

            row.put("name", "新书");
            // Update and delete must each report exactly 1 row for bookid 7. A second matching row
            // would fail these counts.
            assertEquals(1, resolver.update(table, row, "bookid=?", new String[]{"7"}));
            try (Cursor cursor = resolver.query(table, null, "bookid=?", new String[]{"7"}, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("新书", cursor.getString(cursor.getColumnIndex("name")));
            }
            assertEquals(1, resolver.delete(table, "bookid=?", new String[]{"7"}));
            // Once that row is deleted, an unfiltered query must come back empty, so the table
            // holds nothing else.
            try (Cursor cursor = resolver.query(table, null, null, null, null)) {
                assertEquals(0, cursor.getCount());
            }
        }
        // A history URI with an appended id resolves to the single-item MIME type.
        assertEquals("vnd.android.cursor.item/vnd.bookhistory", resolver.getType(ContentUris.withAppendedId(BookContract.BOOKHISTORY_URI, 1)));
    }

    /** The shelf helper writes a history row, finds it by book id and moves its chapter. */
    @Test
    public void historyHelperWritesFindsAndUpdates() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The helper takes a bean whose id 42 is later looked up as the string "42".
        RecoBooksBean.DataBean book = new RecoBooksBean.DataBean();
        book.setId(42);
        book.setName("书");
        // hasBookHistory is false before the insert, so the true that follows comes from
        // insertBookHistory.
        assertFalse(BookHistoryHelper.hasBookHistory(context, "42"));
        BookHistoryHelper.insertBookHistory(context, book);
        assertTrue(BookHistoryHelper.hasBookHistory(context, "42"));
        // updateChapter takes the chapter and then the book id, both as strings. The row read back
        // stores the chapter as the integer 3.
        BookHistoryHelper.updateChapter(context, "3", "42");
        try (Cursor cursor = context.getContentResolver().query(BookContract.BOOKHISTORY_URI, null, "bookid=?", new String[]{"42"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(cursor.getColumnIndex("chapter")));
        }
    }

    /** A cursor from an empty table hears of the row inserted after it. */
    @Test
    public void anEmptyQueryHearsOfTheNextRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A one-element array lets the anonymous observer set the flag, because an inner class can
        // only capture effectively final locals.
        boolean[] changed = {false};
        try (Cursor cursor = resolver.query(BookContract.BOOKSELF_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
            // With a null handler, onChange runs on whichever thread delivers the change.
            cursor.registerContentObserver(new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    changed[0] = true;
                }
            });
            ContentValues row = new ContentValues();
            row.put("bookid", 8);
            resolver.insert(BookContract.BOOKSELF_URI, row);
            // Idling the main looper delivers any notification queued by the insert before the
            // flag is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(changed[0]);
        }
    }
}
