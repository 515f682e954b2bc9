/*
 * Maps Survey objects to the surveys table on top of greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues copies an entity into an insert or update statement, and
 * the two readEntity overloads build or refill a Survey from a cursor row whose columns follow the
 * Properties order. The id is also the row key. attachEntity gives every entity the DAO manages
 * the session, so Survey can later load its questions lazily.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "surveys".
*/
public class SurveyDao extends AbstractDao<Survey, Long> {

    public static final String TABLENAME = "surveys";

    /**
     * Properties of entity Survey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Sent = new Property(1, Boolean.class, "sent", false, "SENT");
    };

    /**
     * Handed to each attached Survey. It stays null when the one-argument constructor is used, and
     * the relation getter of such entities then throws DaoException.
     */
    private DaoSession daoSession;


    public SurveyDao(DaoConfig config) {
        super(config);
    }
    
    public SurveyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'surveys' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'SENT' INTEGER);"); // 1: sent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'surveys'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Survey entity) {
        // Bindings persist on a reused statement, so clearing first makes a null sent end up as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        Boolean sent = entity.getSent();
        if (sent != null) {
            // true is stored as 1 and false as 0; a null sent is never bound and stays NULL.
            stmt.bindLong(2, sent ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(Survey entity) {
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
    public Survey readEntity(Cursor cursor, int offset) {
        // The sent column has three states: NULL reads back as null, and any non-zero value reads
        // back as true.
        Survey entity = new Survey( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // sent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Survey entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSent(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Survey entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so the SQLite row id of the insert becomes the entity's
        // id; an insert that yields row 12 sets id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Survey entity) {
        // A null entity gives a null key; any other entity gives its id boxed as Long.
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
