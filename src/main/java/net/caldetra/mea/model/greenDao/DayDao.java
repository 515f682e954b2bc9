/*
 * Maps Day objects to the SQLite table days through greenDAO, with columns id and day_date.
 * bindValues and the readEntity overloads share one column order and treat the date text as
 * nullable. A DAO built with a DaoSession passes it to every attached day, so the day can load its
 * tracks lazily.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "days".
*/
public class DayDao extends AbstractDao<Day, Long> {

    public static final String TABLENAME = "days";

    /**
     * Properties of entity Day.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets in readEntity, and their bind indexes are one
         * higher.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Day_date = new Property(1, String.class, "day_date", false, "DAY_DATE");
    };

    /**
     * Null with the one-argument constructor. getTrackList on attached days then throws
     * DaoException.
     */
    private DaoSession daoSession;


    public DayDao(DaoConfig config) {
        super(config);
    }
    
    public DayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DAY_DATE is stored as plain text and may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'days' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'DAY_DATE' TEXT);"); // 1: day_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'days'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Day entity) {
        // Clearing is needed so that a null day_date leaves index 2 as NULL instead of the
        // previous value.
        stmt.clearBindings();
 
        // The id is bound even when it is 0, so such a day is stored under key 0.
        stmt.bindLong(1, entity.getId());
 
        String day_date = entity.getDay_date();
        if (day_date != null) {
            stmt.bindString(2, day_date);
        }
    }

    @Override
    protected void attachEntity(Day entity) {
        // Session injection follows the base attachment so that track lookups have a DAO to query.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Day readEntity(Cursor cursor, int offset) {
        // Arguments follow the Day constructor: id, day_date. A NULL date stays null.
        Day entity = new Day( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // day_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Day entity, int offset) {
        // Refills an existing instance in place with the same null handling.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDay_date(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Day entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Day entity) {
        // A null entity gives a null key.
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
