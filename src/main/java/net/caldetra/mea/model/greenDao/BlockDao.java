/*
 * Maps Block objects to the SQLite table blocks through greenDAO, with columns id, start, end and
 * room in that order. bindValues and the readEntity overloads convert between entity and row, and
 * treat the three text columns as nullable. When built with a DaoSession, the DAO keeps it and
 * hands it to every entity it attaches. That session lets Block load its event and track link
 * lists lazily.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "blocks".
*/
public class BlockDao extends AbstractDao<Block, Long> {

    public static final String TABLENAME = "blocks";

    /**
     * Properties of entity Block.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets in readEntity. They are one less than the bind
         * indexes in bindValues.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Start = new Property(1, String.class, "start", false, "START");
        public final static Property End = new Property(2, String.class, "end", false, "END");
        public final static Property Room = new Property(3, String.class, "room", false, "ROOM");
    };

    /**
     * Stays null with the one-argument constructor. Blocks attached by such a DAO then throw
     * DaoException from their relation getters.
     */
    private DaoSession daoSession;


    public BlockDao(DaoConfig config) {
        super(config);
    }
    
    public BlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // START, END and ROOM have no NOT NULL constraint. Rows may hold NULL there, which
        // readEntity maps back to null.
        db.execSQL("CREATE TABLE " + constraint + "'blocks' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'START' TEXT," + // 1: start
                "'END' TEXT," + // 2: end
                "'ROOM' TEXT);"); // 3: room
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'blocks'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Block entity) {
        // The statement is reused. Any null start, end or room leaves its index unbound, and that
        // index reads as NULL only after clearing.
        stmt.clearBindings();
 
        // The primitive id is always bound, so a block whose id is still 0 is stored under key 0.
        stmt.bindLong(1, entity.getId());
 
        String start = entity.getStart();
        if (start != null) {
            stmt.bindString(2, start);
        }
 
        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(3, end);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(4, room);
        }
    }

    @Override
    protected void attachEntity(Block entity) {
        // The base attachment runs first. The session is then injected so the block's to-many
        // getters can reach their DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Block readEntity(Cursor cursor, int offset) {
        // Arguments follow the Block constructor: id, start, end, room.
        Block entity = new Block( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // start
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // end
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // room
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Block entity, int offset) {
        // Refills an existing instance in place, with the same null checks as the overload that
        // builds a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setStart(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Block entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Block entity) {
        // A null entity gives a null key; otherwise the id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing block rows.
        return true;
    }
    
}
