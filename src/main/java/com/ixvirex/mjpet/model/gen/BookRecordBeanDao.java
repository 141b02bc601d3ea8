/*
 * greenDAO mapping between BookRecordBean and the BOOK_RECORD_BEAN table. BOOK_ID is the primary
 * key, so the table holds at most one row per book id, storing the chapter, page position, and the
 * book's name, author, current chapter name and cover. bindValues copies an entity into statement
 * parameters 1 to 7 in column order, and readEntity reads the same columns back from a cursor at
 * an offset. Because the key is a primitive long, it can never be absent. Key presence therefore
 * cannot be asked: hasKey throws, and updateKeyAfterInsert writes the row id back into the entity.
 */
package com.ixvirex.mjpet.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ixvirex.mjpet.model.bean.BookRecordBean;

/** 
 * DAO for table "BOOK_RECORD_BEAN".
*/
public class BookRecordBeanDao extends AbstractDao<BookRecordBean, Long> {

    /**
     * Name of the table that the SQL in createTable and dropTable targets.
     */
    public static final String TABLENAME = "BOOK_RECORD_BEAN";

    /**
     * Properties of entity BookRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * bookId is the key, at ordinal 0; each ordinal equals the column's position, which
         * readEntity adds to its offset.
         */
        public final static Property BookId = new Property(0, long.class, "bookId", true, "BOOK_ID");
        public final static Property Chapter = new Property(1, int.class, "chapter", false, "CHAPTER");
        public final static Property PagePos = new Property(2, int.class, "pagePos", false, "PAGE_POS");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property ChapterName = new Property(5, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
    }


    /**
     * Config-only constructor, without a session.
     */
    public BookRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor; DaoSession uses this one.
     */
    public BookRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's alias for the rowid, which is why
        // updateKeyAfterInsert can copy rowId into bookId.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RECORD_BEAN\" (" + //
                "\"BOOK_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"CHAPTER\" INTEGER NOT NULL ," + // 1: chapter
                "\"PAGE_POS\" INTEGER NOT NULL ," + // 2: pagePos
                "\"NAME\" TEXT," + // 3: name
                "\"AUTHOR\" TEXT," + // 4: author
                "\"CHAPTER_NAME\" TEXT," + // 5: chapterName
                "\"COVER\" TEXT);"); // 6: cover
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookRecordBean entity) {
        // Cleared first so that skipped null strings end up NULL instead of keeping a previous
        // entity's values on a reused statement.
        stmt.clearBindings();
        // The key and the two position numbers are primitives and always bound; a record whose
        // bookId was never set is stored under key 0.
        stmt.bindLong(1, entity.getBookId());
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPagePos());
 
        // Each of the four text columns is bound only when non-null and otherwise stays NULL after
        // clearBindings; any of them can read back as null.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(6, chapterName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookRecordBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; the two
        // must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookId());
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPagePos());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(6, chapterName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, because BOOK_ID is NOT NULL; the primitive is boxed into the Long key.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BookRecordBean readEntity(Cursor cursor, int offset) {
        // Column order is bookId, chapter, pagePos, then the four nullable strings; with offset 2,
        // cover comes from column 8.
        BookRecordBean entity = new BookRecordBean( //
            cursor.getLong(offset + 0), // bookId
            cursor.getInt(offset + 1), // chapter
            cursor.getInt(offset + 2), // pagePos
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // cover
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookRecordBean entity, int offset) {
        // Refill variant: it overwrites all seven fields of an existing entity.
        entity.setBookId(cursor.getLong(offset + 0));
        entity.setChapter(cursor.getInt(offset + 1));
        entity.setPagePos(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookRecordBean entity, long rowId) {
        // Since BOOK_ID aliases the rowid, inserting bookId 42 yields rowId 42, and this sets the
        // same value back.
        entity.setBookId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookRecordBean entity) {
        if(entity != null) {
            // Returns the primitive bookId boxed, so a non-null entity never yields a null key,
            // even when the id was never set.
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookRecordBean entity) {
        // A primitive key cannot be missing, so asking whether one is present is not supported and
        // always throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates and refreshes of stored records through the refill readEntity.
        return true;
    }
    
}
