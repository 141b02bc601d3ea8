/*
 * Static helpers that reach the reading-history table only through the content resolver and
 * BookContract.BOOKHISTORY_URI. They add a history row for a book, check whether a book id already
 * has history, and update the stored chapter and timestamp for a book id.
 */
package com.ixvirex.mjpet.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;

public class BookHistoryHelper {
    /**
     * Each call inserts a new row with no duplicate check, so callers can use hasBookHistory first
     * and updateChapter for a book already present.
     */
    public static void insertBookHistory(Context context, RecoBooksBean.DataBean dataBean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("author", dataBean.getAuthor());
        contentValues.put("brief", dataBean.getBrief());
        contentValues.put("cover", dataBean.getCover());
        contentValues.put("name", dataBean.getName());
        contentValues.put("bookid", dataBean.getId());
        contentValues.put("chapter", dataBean.getChapter());
        // History rows are always written with type 0.
        contentValues.put("type", 0);
        contentValues.put("category", dataBean.getCategory_name());
        LogUtil.d("txhlog1", "insert cate=" + dataBean.getCategory_name());
        // The time is stored as epoch milliseconds. updateChapter refreshes it the same way.
        contentValues.put("time", System.currentTimeMillis());
        context.getContentResolver().insert(BookContract.BOOKHISTORY_URI, contentValues);
    }

    public static boolean hasBookHistory(Context context, String idStr) {
        Cursor cursor = null;
        try {
            // The result is true when at least one history row has this bookid. A null cursor or
            // an exception gives false.
            cursor = context.getContentResolver().query(BookContract.BOOKHISTORY_URI, null, "bookid=?", new String[]{idStr}, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;
        } catch (Exception exception) {
            LogUtil.e("txhlog", "queryRecoAllData err : " + exception.toString());
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                return false;
            }
            return false;
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    public static void updateChapter(Context context, String chapter, String idStr) {
        try {
            ContentValues contentValues = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            contentValues.put("chapter", chapter);
            contentValues.put("time", System.currentTimeMillis());
            // String.valueOf turns a null id into the text "null". A book with no history row is
            // left unchanged, because no row matches.
            contentResolver.update(BookContract.BOOKHISTORY_URI, contentValues, "bookid = ? ", new String[]{String.valueOf(idStr)});
        } catch (Exception exception) {
            LogUtil.e("txhlog", "updateState err : " + exception.toString());
        }
    }
}
