/*
 * Maps rows of the scheduleEntries table, each linking a day, a block and an event by id, to
 * ScheduleEntry objects and back for the greenDAO AbstractDao base. Unlike the map and role DAOs,
 * the key here is a nullable Long. An entry without an id is inserted with that column unbound,
 * SQLite assigns a rowid, and updateKeyAfterInsert writes it back. The column order id, dayID,
 * blockID, eventID is shared by Properties, CREATE TABLE, bindValues and both readEntity methods.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "scheduleEntries".
*/
public class ScheduleEntryDao extends AbstractDao<ScheduleEntry, Long> {

    public static final String TABLENAME = "scheduleEntries";

    /**
     * Properties of entity ScheduleEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Long.class instead of long.class marks the key as nullable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DayID = new Property(1, long.class, "dayID", false, "DAY_ID");
        public final static Property BlockID = new Property(2, long.class, "blockID", false, "BLOCK_ID");
        public final static Property EventID = new Property(3, long.class, "eventID", false, "EVENT_ID");
    };


    public ScheduleEntryDao(DaoConfig config) {
        super(config);
    }
    
    public ScheduleEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three link columns are NOT NULL; a link field never set on the entity is stored as
        // 0.
        db.execSQL("CREATE TABLE " + constraint + "'scheduleEntries' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'DAY_ID' INTEGER NOT NULL ," + // 1: dayID
                "'BLOCK_ID' INTEGER NOT NULL ," + // 2: blockID
                "'EVENT_ID' INTEGER NOT NULL );"); // 3: eventID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'scheduleEntries'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScheduleEntry entity) {
        // Clearing matters most for the id: if a null id were skipped on a reused statement
        // without clearing, the previous entry's id would be bound again and the insert would hit
        // its primary key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so NULL goes into the INTEGER PRIMARY KEY and SQLite picks a
        // new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDayID());
        stmt.bindLong(3, entity.getBlockID());
        stmt.bindLong(4, entity.getEventID());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a missing key null instead of reading it as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleEntry readEntity(Cursor cursor, int offset) {
        ScheduleEntry entity = new ScheduleEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dayID
            cursor.getLong(offset + 2), // blockID
            cursor.getLong(offset + 3) // eventID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDayID(cursor.getLong(offset + 1));
        entity.setBlockID(cursor.getLong(offset + 2));
        entity.setEventID(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScheduleEntry entity, long rowId) {
        // Fills in the key the database chose; an insert that returns rowid 12 leaves getId() at
        // 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleEntry entity) {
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
