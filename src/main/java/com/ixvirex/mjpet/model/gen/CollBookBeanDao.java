/*
 * Maps CollBookBean objects to rows of the COLL_BOOK_BEAN table through greenDAO's AbstractDao,
 * with a long id as the primary key. createTable fixes the column order. The two bindValues
 * methods, the two readEntity methods and the Properties ordinals all rely on that same order:
 * bind index = ordinal + 1, and cursor column = offset + ordinal. Inserts bind the entity's own
 * id, then updateKeyAfterInsert writes the returned row id back into the entity. attachEntity
 * hands each attached entity the DaoSession stored by the two-argument constructor.
 */
package com.ixvirex.mjpet.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvirex.mjpet.model.bean.CollBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLL_BOOK_BEAN".
*/
public class CollBookBeanDao extends AbstractDao<CollBookBean, Long> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    
    /**
     * Leaves daoSession null, so entities attached through a DAO built this way get a null session
     * from attachEntity.
     */
    public CollBookBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can give it to every entity this DAO attaches.
     */
    public CollBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (word_count, prices, flags, counts) are NOT NULL, while String fields
        // allow NULL, matching how bindValues and readEntity treat them. Because _id is INTEGER
        // PRIMARY KEY, it is the SQLite row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AUTHOR\" TEXT," + // 2: author
                "\"WORD_COUNT\" INTEGER NOT NULL ," + // 3: word_count
                "\"COVER\" TEXT," + // 4: cover
                "\"BRIEF\" TEXT," + // 5: brief
                "\"KEYWORDS\" TEXT," + // 6: keywords
                "\"COMPLETE_STATUS\" INTEGER NOT NULL ," + // 7: complete_status
                "\"PRICE\" INTEGER NOT NULL ," + // 8: price
                "\"ISVIP\" INTEGER NOT NULL ," + // 9: isvip
                "\"CREATE_TIME\" TEXT," + // 10: create_time
                "\"CATEGORY_NAME\" TEXT," + // 11: category_name
                "\"CHAPTER_COUNT\" INTEGER NOT NULL ," + // 12: chapter_count
                "\"CURRENT_CHAPTER_ID\" INTEGER NOT NULL ," + // 13: current_chapter_id
                "\"LAST_READ\" TEXT," + // 14: lastRead
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 15: isUpdate
                "\"SPECIAL_CHAPTER_POS\" INTEGER NOT NULL );"); // 16: specialChapterPos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        // Clearing first matters because the statement is reused: a null String field is simply
        // not bound, so it must revert to NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        // The id is always bound, even 0, so the row key comes from the entity rather than being
        // chosen by SQLite.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        stmt.bindLong(4, entity.getWord_count());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(6, brief);
        }
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(7, keywords);
        }
        stmt.bindLong(8, entity.getComplete_status());
        stmt.bindLong(9, entity.getPrice());
        stmt.bindLong(10, entity.getIsvip());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(11, create_time);
        }
 
        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(12, category_name);
        }
        stmt.bindLong(13, entity.getChapter_count());
        stmt.bindLong(14, entity.getCurrent_chapter_id());
 
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(15, lastRead);
        }
        // The boolean is stored as 1 or 0 in the INTEGER column; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(16, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(17, entity.getSpecialChapterPos());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; the two
        // must stay in step if a column changes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        stmt.bindLong(4, entity.getWord_count());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(6, brief);
        }
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(7, keywords);
        }
        stmt.bindLong(8, entity.getComplete_status());
        stmt.bindLong(9, entity.getPrice());
        stmt.bindLong(10, entity.getIsvip());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(11, create_time);
        }
 
        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(12, category_name);
        }
        stmt.bindLong(13, entity.getChapter_count());
        stmt.bindLong(14, entity.getCurrent_chapter_id());
 
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(15, lastRead);
        }
        stmt.bindLong(16, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(17, entity.getSpecialChapterPos());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so a null _id would be read as 0 here.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        // Each field comes from column offset + its Properties ordinal. For example, with offset
        // 3, name is read from column 4 and isUpdate from column 18. A NULL TEXT column becomes a
        // null String, not an empty one.
        CollBookBean entity = new CollBookBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.getInt(offset + 3), // word_count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brief
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keywords
            cursor.getInt(offset + 7), // complete_status
            cursor.getInt(offset + 8), // price
            cursor.getInt(offset + 9), // isvip
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // create_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // category_name
            cursor.getInt(offset + 12), // chapter_count
            cursor.getInt(offset + 13), // current_chapter_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lastRead
            cursor.getShort(offset + 15) != 0, // isUpdate
            cursor.getInt(offset + 16) // specialChapterPos
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        // Fills an existing instance in place, in the same column order as the constructor path
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWord_count(cursor.getInt(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrief(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKeywords(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setComplete_status(cursor.getInt(offset + 7));
        entity.setPrice(cursor.getInt(offset + 8));
        entity.setIsvip(cursor.getInt(offset + 9));
        entity.setCreate_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategory_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChapter_count(cursor.getInt(offset + 12));
        entity.setCurrent_chapter_id(cursor.getInt(offset + 13));
        entity.setLastRead(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsUpdate(cursor.getShort(offset + 15) != 0);
        entity.setSpecialChapterPos(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollBookBean entity, long rowId) {
        // Because _id is the row id, rowId equals the bound id. For example, inserting an entity
        // with id 42 returns 42 and sets it again.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollBookBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        // Throws on every call. The id is a primitive long, so there is no null to signal a
        // missing key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    private DaoSession daoSession;
        

    @Override
    protected final void attachEntity(CollBookBean entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so the entity receives this DAO's session. That session is
        // null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }
    
        /** Properties of entity CollBookBean.<br/>
         * Can be used for referencing column names.
        */
        public static class Properties {
            /**
             * Each ordinal equals the cursor column offset used by readEntity and is one less than
             * the bind index in bindValues. The last argument is the column name used in queries.
             */
            public final static Property Id = new Property(0, long.class, "id", true, "_id");
            public final static Property Name = new Property(1, String.class, "name", false, "NAME");
            public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
            public final static Property Word_count = new Property(3, int.class, "word_count", false, "WORD_COUNT");
            public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
            public final static Property Brief = new Property(5, String.class, "brief", false, "BRIEF");
            public final static Property Keywords = new Property(6, String.class, "keywords", false, "KEYWORDS");
            public final static Property Complete_status = new Property(7, int.class, "complete_status", false, "COMPLETE_STATUS");
            public final static Property Price = new Property(8, int.class, "price", false, "PRICE");
            public final static Property Isvip = new Property(9, int.class, "isvip", false, "ISVIP");
            public final static Property Create_time = new Property(10, String.class, "create_time", false, "CREATE_TIME");
            public final static Property Category_name = new Property(11, String.class, "category_name", false, "CATEGORY_NAME");
            public final static Property Chapter_count = new Property(12, int.class, "chapter_count", false, "CHAPTER_COUNT");
            public final static Property Current_chapter_id = new Property(13, int.class, "current_chapter_id", false, "CURRENT_CHAPTER_ID");
            public final static Property LastRead = new Property(14, String.class, "lastRead", false, "LAST_READ");
            public final static Property IsUpdate = new Property(15, boolean.class, "isUpdate", false, "IS_UPDATE");
            public final static Property SpecialChapterPos = new Property(16, int.class, "specialChapterPos", false, "SPECIAL_CHAPTER_POS");
        }

}
