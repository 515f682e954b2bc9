/*
 * Maps Categorie objects to the SQLite table categories through greenDAO, with columns id and
 * name. The readEntity overloads and bindValues convert between entity and row using matching
 * offsets. When built with a DaoSession, the DAO injects that session into attached entities, so a
 * category can load its nominee list on demand.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "categories".
*/
public class CategorieDao extends AbstractDao<Categorie, Long> {

    public static final String TABLENAME = "categories";

    /**
     * Properties of entity Categorie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id and ordinal 1 is NAME. They match the cursor offsets,
         * and their bind indexes are one higher.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    };

    /**
     * Null when the one-argument constructor is used. getNomineeList on attached categories then
     * throws DaoException.
     */
    private DaoSession daoSession;


    public CategorieDao(DaoConfig config) {
        super(config);
    }
    
    public CategorieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is nullable. Only the id column is required.
        db.execSQL("CREATE TABLE " + constraint + "'categories' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'categories'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Categorie entity) {
        // Clearing keeps a null name from inheriting the previous entity's binding at index 2.
        stmt.clearBindings();
 
        // The id is always bound, so a category with id 0 is stored under key 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected void attachEntity(Categorie entity) {
        // The base attachment runs first, and then the session is set for lazy nominee lookup.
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
    public Categorie readEntity(Cursor cursor, int offset) {
        // Arguments follow the Categorie constructor: id, name. A NULL name stays null.
        Categorie entity = new Categorie( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Categorie entity, int offset) {
        // Updates an existing instance in place instead of creating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Categorie entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity's primitive id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Categorie entity) {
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
