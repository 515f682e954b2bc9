/*
 * Maps Exhibitor objects to the exhibitors table for the AbstractDao base, which drives inserts,
 * loads and updates through these hooks. The five columns follow the Properties ordinals 0 to 4:
 * readEntity reads each at offset plus ordinal, and bindValues binds it at ordinal plus one. The
 * id is an INTEGER PRIMARY KEY, and after an insert the returned row id is written back to the
 * entity. The four text columns are nullable and are left unbound when null.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "exhibitors".
*/
public class ExhibitorDao extends AbstractDao<Exhibitor, Long> {

    public static final String TABLENAME = "exhibitors";

    /**
     * Properties of entity Exhibitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key: bind index 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Weblink = new Property(3, String.class, "weblink", false, "WEBLINK");
        public final static Property Picturelink = new Property(4, String.class, "picturelink", false, "PICTURELINK");
    };


    public ExhibitorDao(DaoConfig config) {
        super(config);
    }
    
    public ExhibitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay in step with the Properties ordinals, since reads use
        // positions, not names.
        db.execSQL("CREATE TABLE " + constraint + "'exhibitors' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DESCRIPTION' TEXT," + // 2: description
                "'WEBLINK' TEXT," + // 3: weblink
                "'PICTURELINK' TEXT);"); // 4: picturelink
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'exhibitors'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Exhibitor entity) {
        // Clearing first matters because each text field is bound only when non-null. Otherwise a
        // stale value from the previous exhibitor would be saved in place of NULL.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String weblink = entity.getWeblink();
        if (weblink != null) {
            stmt.bindString(4, weblink);
        }
 
        String picturelink = entity.getPicturelink();
        if (picturelink != null) {
            stmt.bindString(5, picturelink);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Exhibitor readEntity(Cursor cursor, int offset) {
        // Example with offset 3 in a wider cursor: the id comes from column 3, the name from 4,
        // and so on up to picturelink at 7. A NULL text column becomes null.
        Exhibitor entity = new Exhibitor( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weblink
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // picturelink
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exhibitor entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeblink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicturelink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Exhibitor entity, long rowId) {
        // The row id equals _id here, since INTEGER PRIMARY KEY aliases the rowid; the entity's id
        // is overwritten with it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Exhibitor entity) {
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
        return true;
    }
    
}
