/*
 * Creates the SQLite database with a bookshelf table and a reading-history table. The history
 * table also has category and time columns. On a version increase it drops both tables and
 * rebuilds them.
 */
package com.ixvirex.mjpet.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvirex.mjpet.util.LogUtil;

public class BookDbHelper extends SQLiteOpenHelper {
    private String dropBookhistorySql = "DROP TABLE IF EXISTS bookhistory;";
    private String dropBookselfSql = "DROP TABLE IF EXISTS bookself;";

    public BookDbHelper(Context context) {
        // The database file is "RLXS" at schema version 2. Raising this number triggers onUpgrade,
        // which discards all stored rows.
        super(context, "RLXS", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("create table bookself(id integer primary key,author text,brief text,cover text,bookid integer,type integer,name text,chapter integer)");
            db.execSQL("create table bookhistory(id integer primary key,author text,brief text,cover text,bookid integer,type integer,name text,category text,time timestamp,chapter integer)");
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a real increase rebuilds. Equal or lower versions leave the tables untouched.
        if (newVersion <= oldVersion)
            return;
        try {
            // Dropping before recreating is needed because onCreate uses plain create table, which
            // fails if a table already exists.
            db.execSQL(this.dropBookselfSql);
            db.execSQL(this.dropBookhistorySql);
            onCreate(db);
        } catch (Exception exception) {
            LogUtil.d("txhlog", ":onUpgrade err :" + exception.toString());
        }
    }
}
