/*
 * Maps TracksHaveBlocks rows to the tracksHaveBlocks table, whose two NOT NULL columns hold a
 * track id and a block id. The table has no primary key and the DAO's key type is Void, so
 * readKey, getKey and updateKeyAfterInsert give null and the row id of an insert is dropped.
 * Besides schema, binding and cursor reading, it answers lookups from both ends.
 * Track.getTracksHaveBlocksList calls _queryTrack_TracksHaveBlocksList, and
 * _queryBlock_TracksHaveBlocksList does the same keyed by block id, each with a query built once
 * and reused.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "tracksHaveBlocks".
*/
public class TracksHaveBlocksDao extends AbstractDao<TracksHaveBlocks, Void> {

    public static final String TABLENAME = "tracksHaveBlocks";

    /**
     * Properties of entity TracksHaveBlocks.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Both properties are ordinary columns, with false for the primary-key flag. The schema
         * has no unique constraint either, so the same pair can be stored and returned more than
         * once.
         */
        public final static Property Track_id = new Property(0, long.class, "track_id", false, "TRACK_ID");
        public final static Property Block_id = new Property(1, long.class, "block_id", false, "BLOCK_ID");
    };

    private DaoSession daoSession;

    /**
     * One query for each direction. Each is built on the first call of its method and guarded by
     * this DAO's lock.
     */
    private Query<TracksHaveBlocks> track_TracksHaveBlocksListQuery;
    private Query<TracksHaveBlocks> block_TracksHaveBlocksListQuery;

    public TracksHaveBlocksDao(DaoConfig config) {
        super(config);
    }
    
    public TracksHaveBlocksDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'tracksHaveBlocks' (" + //
                "'TRACK_ID' INTEGER NOT NULL ," + // 0: track_id
                "'BLOCK_ID' INTEGER NOT NULL );"); // 1: block_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tracksHaveBlocks'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TracksHaveBlocks entity) {
        // Both ids are primitives and are always bound, so no null checks are needed.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getTrack_id());
        stmt.bindLong(2, entity.getBlock_id());
    }

    @Override
    protected void attachEntity(TracksHaveBlocks entity) {
        super.attachEntity(entity);
        // Gives each managed link row the session, which getTrack and getBlock need.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so every row's key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TracksHaveBlocks readEntity(Cursor cursor, int offset) {
        // Column 0 holds the track id and column 1 the block id, each read at offset + its
        // ordinal.
        TracksHaveBlocks entity = new TracksHaveBlocks( //
            cursor.getLong(offset + 0), // track_id
            cursor.getLong(offset + 1) // block_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TracksHaveBlocks entity, int offset) {
        entity.setTrack_id(cursor.getLong(offset + 0));
        entity.setBlock_id(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TracksHaveBlocks entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TracksHaveBlocks entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tracksHaveBlocksList" to-many relationship of Track. */
    public List<TracksHaveBlocks> _queryTrack_TracksHaveBlocksList(long track_id) {
        // The lock ensures the shared query is built only once, even when several threads make
        // their first call at the same time.
        synchronized (this) {
            if (track_TracksHaveBlocksListQuery == null) {
                QueryBuilder<TracksHaveBlocks> queryBuilder = queryBuilder();
                // eq(null) leaves placeholder parameter 0, which is set to the track id on every
                // call.
                queryBuilder.where(Properties.Track_id.eq(null));
                track_TracksHaveBlocksListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query, so the parameter set here does not leak to
        // other threads.
        Query<TracksHaveBlocks> query = track_TracksHaveBlocksListQuery.forCurrentThread();
        query.setParameter(0, track_id);
        // For track 5 this returns every link row with TRACK_ID 5, or an empty list if there are
        // none.
        return query.list();
    }

    /** Internal query to resolve the "tracksHaveBlocksList" to-many relationship of Block. */
    public List<TracksHaveBlocks> _queryBlock_TracksHaveBlocksList(long block_id) {
        synchronized (this) {
            if (block_TracksHaveBlocksListQuery == null) {
                QueryBuilder<TracksHaveBlocks> queryBuilder = queryBuilder();
                // Same pattern as the track side, but it filters on BLOCK_ID.
                queryBuilder.where(Properties.Block_id.eq(null));
                block_TracksHaveBlocksListQuery = queryBuilder.build();
            }
        }
        Query<TracksHaveBlocks> query = block_TracksHaveBlocksListQuery.forCurrentThread();
        query.setParameter(0, block_id);
        return query.list();
    }

}
