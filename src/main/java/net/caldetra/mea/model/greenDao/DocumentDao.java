/*
 * Maps Document objects to the SQLite table documents through greenDAO, with columns id, document
 * name, document file and event name. bindValues and the readEntity overloads convert between
 * entity and row, and treat the three text columns as nullable. This DAO keeps no DaoSession field
 * and does not override attachEntity, because Document has no relation lists. A session passed to
 * the second constructor therefore reaches only the base class.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "documents".
*/
public class DocumentDao extends AbstractDao<Document, Long> {

    public static final String TABLENAME = "documents";

    /**
     * Properties of entity Document.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets in readEntity. The bind indexes in bindValues
         * are each one higher.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Document_name = new Property(1, String.class, "document_name", false, "DOCUMENT_NAME");
        public final static Property Document_file = new Property(2, String.class, "document_file", false, "DOCUMENT_FILE");
        public final static Property Event_name = new Property(3, String.class, "event_name", false, "EVENT_NAME");
    };


    public DocumentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class and is not stored here.
     */
    public DocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is NOT NULL. The three text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'documents' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'DOCUMENT_NAME' TEXT," + // 1: document_name
                "'DOCUMENT_FILE' TEXT," + // 2: document_file
                "'EVENT_NAME' TEXT);"); // 3: event_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'documents'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Document entity) {
        // The statement is reused. Clearing ensures that a null name, file or event name binds as
        // NULL rather than as the previous document's value.
        stmt.clearBindings();
 
        // The id is always bound, so a document whose id is still 0 is stored under key 0.
        stmt.bindLong(1, entity.getId());
 
        String document_name = entity.getDocument_name();
        if (document_name != null) {
            stmt.bindString(2, document_name);
        }
 
        String document_file = entity.getDocument_file();
        if (document_file != null) {
            stmt.bindString(3, document_file);
        }
 
        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(4, event_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Document readEntity(Cursor cursor, int offset) {
        // Arguments follow the Document constructor, and each NULL text column becomes null.
        Document entity = new Document( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // document_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // document_file
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // event_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Document entity, int offset) {
        // Refills an existing instance in place with the same null checks as the overload that
        // builds a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDocument_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDocument_file(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEvent_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Document entity, long rowId) {
        // Copies the row id SQLite assigned into the entity's primitive id and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Document entity) {
        // A null entity gives a null key; otherwise the id is boxed to Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing document rows.
        return true;
    }
    
}
