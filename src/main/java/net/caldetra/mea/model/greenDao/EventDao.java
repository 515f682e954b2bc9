/*
 * Maps Event objects to and from rows of the SQLite table "events" for greenDAO's AbstractDao,
 * which calls these overrides to write, read and key entities. Properties fixes each column's
 * ordinal and name, and createTable declares the columns in that same order. bindValues writes an
 * entity into a compiled statement at 1-based positions, while both readEntity variants read it
 * back from a cursor at 0-based offsets. Nullable Booleans are stored as INTEGER 1 or 0, with SQL
 * NULL for null. Entities loaded through a DAO built with a DaoSession receive that session when
 * attached.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "events".
*/
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "events";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal must match the column's position in createTable and its cursor offset in
         * readEntity, so reordering one means reordering all three; Id is the only primary-key
         * property and maps to "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * Declared as Boolean but stored in an INTEGER column, so queries on it compare against 1
         * or 0.
         */
        public final static Property IsRated = new Property(3, Boolean.class, "isRated", false, "IS_RATED");
        /**
         * Unlike the other flag-like columns, this one is a String stored as TEXT, not a Boolean.
         */
        public final static Property HasDetail = new Property(4, String.class, "hasDetail", false, "HAS_DETAIL");
        public final static Property IsInPlanner = new Property(5, Boolean.class, "isInPlanner", false, "IS_IN_PLANNER");
        public final static Property Livevoting = new Property(6, Boolean.class, "livevoting", false, "LIVEVOTING");
        public final static Property Eventrating = new Property(7, Boolean.class, "eventrating", false, "EVENTRATING");
        public final static Property Eventsurvey = new Property(8, Boolean.class, "eventsurvey", false, "EVENTSURVEY");
        public final static Property Notes = new Property(9, Boolean.class, "notes", false, "NOTES");
        public final static Property Question = new Property(10, Boolean.class, "question", false, "QUESTION");
        public final static Property Planner = new Property(11, Boolean.class, "planner", false, "PLANNER");
        public final static Property Detail = new Property(12, Boolean.class, "detail", false, "DETAIL");
        public final static Property Documents = new Property(13, Boolean.class, "documents", false, "DOCUMENTS");
    };

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public EventDao(DaoConfig config) {
        super(config);
    }
    
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as is instead of making execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'events' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT NOT NULL ," + // 1: name
                "'DESC' TEXT," + // 2: desc
                "'IS_RATED' INTEGER," + // 3: isRated
                "'HAS_DETAIL' TEXT," + // 4: hasDetail
                "'IS_IN_PLANNER' INTEGER," + // 5: isInPlanner
                "'LIVEVOTING' INTEGER," + // 6: livevoting
                "'EVENTRATING' INTEGER," + // 7: eventrating
                "'EVENTSURVEY' INTEGER," + // 8: eventsurvey
                "'NOTES' INTEGER," + // 9: notes
                "'QUESTION' INTEGER," + // 10: question
                "'PLANNER' INTEGER," + // 11: planner
                "'DETAIL' INTEGER," + // 12: detail
                "'DOCUMENTS' INTEGER);"); // 13: documents
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'events'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Event entity) {
        // Clearing first leaves every parameter NULL, so a column skipped below because its value
        // is null is written as NULL rather than keeping a value from an earlier entity bound to
        // the same statement.
        stmt.clearBindings();
 
        // Statement positions are 1-based, so the column at ordinal 0 (_id) binds at 1 and each
        // later column binds at its ordinal plus one, up to 14.
        stmt.bindLong(1, entity.getId());
        // Bound without a null check, which suits the NOT NULL constraint on NAME; Android's
        // bindString rejects a null value.
        stmt.bindString(2, entity.getName());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        Boolean isRated = entity.getIsRated();
        if (isRated != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(4, isRated ? 1l: 0l);
        }
 
        String hasDetail = entity.getHasDetail();
        if (hasDetail != null) {
            stmt.bindString(5, hasDetail);
        }
 
        Boolean isInPlanner = entity.getIsInPlanner();
        if (isInPlanner != null) {
            stmt.bindLong(6, isInPlanner ? 1l: 0l);
        }
 
        Boolean livevoting = entity.getLivevoting();
        if (livevoting != null) {
            stmt.bindLong(7, livevoting ? 1l: 0l);
        }
 
        Boolean eventrating = entity.getEventrating();
        if (eventrating != null) {
            stmt.bindLong(8, eventrating ? 1l: 0l);
        }
 
        Boolean eventsurvey = entity.getEventsurvey();
        if (eventsurvey != null) {
            stmt.bindLong(9, eventsurvey ? 1l: 0l);
        }
 
        Boolean notes = entity.getNotes();
        if (notes != null) {
            stmt.bindLong(10, notes ? 1l: 0l);
        }
 
        Boolean question = entity.getQuestion();
        if (question != null) {
            stmt.bindLong(11, question ? 1l: 0l);
        }
 
        Boolean planner = entity.getPlanner();
        if (planner != null) {
            stmt.bindLong(12, planner ? 1l: 0l);
        }
 
        Boolean detail = entity.getDetail();
        if (detail != null) {
            stmt.bindLong(13, detail ? 1l: 0l);
        }
 
        Boolean documents = entity.getDocuments();
        if (documents != null) {
            stmt.bindLong(14, documents ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(Event entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, after the base class has done its
        // own attaching.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset itself.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns begin partway through a wider row; each nullable
        // column is checked with isNull first, so SQL NULL becomes null instead of 0 or false,
        // e.g. IS_RATED holding 0 gives false but NULL gives null.
        Event entity = new Event( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isRated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hasDetail
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isInPlanner
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // livevoting
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // eventrating
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // eventsurvey
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // notes
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // question
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // planner
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // detail
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // documents
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Overwrites every field of an existing entity with the same offsets and null handling as
        // the constructor-based variant, so a null column also clears the field.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRated(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setHasDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsInPlanner(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLivevoting(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setEventrating(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setEventsurvey(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setNotes(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setQuestion(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setPlanner(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDetail(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setDocuments(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Event entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the returned
        // rowId is the row's _id and is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Event entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true for every entity, reporting Event entities to AbstractDao as updatable.
        return true;
    }
    
}
