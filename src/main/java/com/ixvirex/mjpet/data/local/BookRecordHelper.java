/*
 * Keeps one helper per application context, holding a single DaoSession. Its record methods go
 * through BookRecordBeanDao, keyed by book id. getDaoSession lets other code, such as the chapter
 * loader, use the same database.
 */
package com.ixvirex.mjpet.data.local;

import android.content.Context;

import com.ixvirex.mjpet.model.bean.BookRecordBean;
import com.ixvirex.mjpet.model.gen.BookRecordBeanDao;
import com.ixvirex.mjpet.model.gen.DaoMaster;
import com.ixvirex.mjpet.model.gen.DaoSession;

import java.util.List;

/**
 * The reading history: one BookRecordBean per book (where it was left), kept in the greenDAO
 * database opened through DaoMaster.
 */
public class BookRecordHelper {
    public static final String DB_NAME = "book_reader.db";

    private static BookRecordHelper instance;

    private final Context context;
    private final DaoSession daoSession;
    private final BookRecordBeanDao recordDao;

    private BookRecordHelper(Context context) {
        this.context = context;
        daoSession = DaoMaster.newDevSession(context, DB_NAME);
        recordDao = daoSession.getBookRecordBeanDao();
    }

    public static synchronized BookRecordHelper getInstance(Context context) {
        // Only the application context is stored, so no Activity is held. A different application
        // context replaces the helper and opens a new session.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BookRecordHelper(context.getApplicationContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Adds the book's record, or replaces the one it has. */
    public void saveRecord(BookRecordBean record) {
        recordDao.insertOrReplace(record);
    }

    public BookRecordBean getRecord(long bookId) {
        // greenDAO's load returns null when the book has no record.
        return recordDao.load(bookId);
    }

    public List<BookRecordBean> getRecords() {
        return recordDao.loadAll();
    }

    public void deleteRecord(long bookId) {
        // Deleting a book that has no record changes nothing.
        recordDao.deleteByKey(bookId);
    }

    public void deleteAllRecords() {
        recordDao.deleteAll();
    }
}
