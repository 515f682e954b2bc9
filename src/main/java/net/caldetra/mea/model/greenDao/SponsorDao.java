/*
 * Maps Sponsor objects to the SQLite table "sponsors" through the greenDAO AbstractDao base. The
 * base class binds them into statements with bindValues, rebuilds them from cursor rows with
 * readEntity, reads keys with readKey and writes new row ids back with updateKeyAfterInsert.
 * Sponsor has no relations, so this DAO keeps no session and does not override attachEntity. The
 * nullable SORT integer is the one column handled differently from the text columns.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "sponsors".
*/
public class SponsorDao extends AbstractDao<Sponsor, Long> {

    public static final String TABLENAME = "sponsors";

    /**
     * Properties of entity Sponsor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        /**
         * Declared with the boxed Long type because the SORT column may hold NULL.
         */
        public final static Property Sort = new Property(4, Long.class, "sort", false, "SORT");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
    };


    public SponsorDao(DaoConfig config) {
        super(config);
    }
    
    public SponsorDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; Sponsor has no setter to receive it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'sponsors' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'CATEGORY' TEXT," + // 2: category
                "'LINK' TEXT," + // 3: link
                "'SORT' INTEGER," + // 4: sort
                "'PIC' TEXT);"); // 5: pic
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'sponsors'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Sponsor entity) {
        // After clearing, every index starts as NULL, so each field skipped below because it is
        // null is stored as NULL rather than a value from the last bound sponsor.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
 
        Long sort = entity.getSort();
        if (sort != null) {
            // The boxed sort is unboxed here only after the null check, so a null sort never
            // throws and is stored as NULL.
            stmt.bindLong(5, sort);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Sponsor readEntity(Cursor cursor, int offset) {
        // Each index is offset plus ordinal; the isNull check on offset + 4 keeps a NULL sort as
        // null, because getLong returns a primitive and cannot report NULL. With offset 0 and a
        // row (7, 'T', NULL, NULL, NULL, NULL), the result has id 7, title "T" and every other
        // field null.
        Sponsor entity = new Sponsor( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // pic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sponsor entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Uses the same null handling for sort as the constructor variant, so refreshing an entity
        // can reset sort to null.
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Sponsor entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's row id is the key; an insert returning 4
        // leaves id 4 in the sponsor.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Sponsor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
