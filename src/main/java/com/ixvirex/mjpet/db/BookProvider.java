/*
 * Content provider that maps bookshelf and reading-history URIs onto the tables of the database
 * created by BookDbHelper. The UriMatcher resolves each incoming URI to a code, and tableFromMatch
 * turns that code into a table name. insert, query, update and delete then call the matching
 * SQLiteDatabase method on that table. Writes notify observers of the affected URI, and query
 * cursors register for changes on theirs. onCreate must run before any other call, because it
 * creates the helper that getDatabase relies on.
 */
package com.ixvirex.mjpet.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ixvirex.mjpet.util.LogUtil;

public class BookProvider extends ContentProvider {
    /**
     * Static and filled once at class load, so every provider instance shares these patterns.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    String defaultAuthority = "UI_UninstallAppProvider";
    private SQLiteOpenHelper dbHelper = null;
    /**
     * Overwritten by each operation with the helper's writable database, so it only holds the
     * latest one fetched.
     */
    private SQLiteDatabase database = null;

    // 62/63: bookshelf table and single row, 66/67: history table and single row
    static {
        uriMatcher.addURI(BookContract.AUTHORITY, "bookself", 62);
        uriMatcher.addURI(BookContract.AUTHORITY, "bookself/#", 63);
        uriMatcher.addURI(BookContract.AUTHORITY, "bookhistory", 66);
        uriMatcher.addURI(BookContract.AUTHORITY, "bookhistory/#", 67);
    }

    private SQLiteDatabase getDatabase() {
        return this.dbHelper.getWritableDatabase();
    }

    /**
     * Both the table URI and its "/#" row form resolve to the same table. Any other code is logged
     * and yields a null table name.
     */
    private String tableFromMatch(int code) {
        String table = null;
        if (code != 62 && code != 63) {
            if (code != 66 && code != 67) {
                LogUtil.e("txhlog", " tableFromMatch() UNKNOW code:" + code);
            } else {
                table = "bookhistory";
            }
        } else {
            table = "bookself";
        }
        return table;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        this.database = getDatabase();
        // The numeric id in a "/#" URI is not added to the filter, so only the caller's selection
        // decides which rows go.
        String table = tableFromMatch(uriMatcher.match(uri));
        int count = this.database.delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // An unknown URI is logged and reported as an empty type string.
        String type = "";
        int match = uriMatcher.match(uri);
        if (match != 62) {
            if (match != 63) {
                if (match != 66) {
                    if (match != 67) {
                        LogUtil.e("txhlog", " getType(Uri uri) UNKNOW uri:" + uri);
                    } else {
                        type = "vnd.android.cursor.item/vnd.bookhistory";
                    }
                } else {
                    type = "vnd.android.cursor.dir/vnd.bookhistory";
                }
            } else {
                type = "vnd.android.cursor.item/vnd.bookself";
            }
        } else {
            type = "vnd.android.cursor.dir/vnd.bookself";
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        this.database = getDatabase();
        String table = tableFromMatch(uriMatcher.match(uri));
        long rowId = this.database.insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
        // success. For example, rowId 5 on the history URI gives ".../bookhistory/5", which is
        // also the URI that gets notified.
        if (rowId > 0L) {
            Uri rowUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new BookDbHelper(getContext());
        // The static matcher patterns and BookContract's URIs were built from AUTHORITY before
        // this line runs. Only code that reads AUTHORITY later sees the package-based value.
        BookContract.AUTHORITY = getContext().getPackageName() + ".booksprovider";
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.database = getDatabase();
        String table = tableFromMatch(uriMatcher.match(uri));
        // The query uses no grouping or having clause. Projection, selection and sort order pass
        // through unchanged.
        Cursor cursor = this.database.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        // The cursor, empty or not, is registered for change notifications on the query URI.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        this.database = getDatabase();
        String table = tableFromMatch(uriMatcher.match(uri));
        // Observers are notified even when no row matched and the count is 0.
        int count = this.database.update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
