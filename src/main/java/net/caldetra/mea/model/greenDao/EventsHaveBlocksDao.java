/*
 * Maps EventsHaveBlocks link rows to the eventsHaveBlocks table. The table has two NOT NULL id
 * columns and no primary key, so the key type is Void and every key hook returns null. The base
 * DAO calls bindValues on writes and readEntity on reads. attachEntity hands each attached entity
 * this DAO's session so its getEvent and getBlock can resolve. Two cached per-thread queries list
 * the links of one block or of one event, serving the to-many lists of both sides.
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
 * DAO for table "eventsHaveBlocks".
*/
public class EventsHaveBlocksDao extends AbstractDao<EventsHaveBlocks, Void> {

    public static final String TABLENAME = "eventsHaveBlocks";

    /**
     * Properties of entity EventsHaveBlocks.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Event_id = new Property(0, long.class, "event_id", false, "EVENT_ID");
        public final static Property Block_id = new Property(1, long.class, "block_id", false, "BLOCK_ID");
    };

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and entities attached here throw DaoException on relation access.
     */
    private DaoSession daoSession;

    private Query<EventsHaveBlocks> block_EventsHaveBlocksListQuery;
    private Query<EventsHaveBlocks> event_EventsHaveBlocksListQuery;

    public EventsHaveBlocksDao(DaoConfig config) {
        super(config);
    }
    
    public EventsHaveBlocksDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only EVENT_ID and BLOCK_ID are created, and no constraint stops the same pair from being
        // stored twice.
        db.execSQL("CREATE TABLE " + constraint + "'eventsHaveBlocks' (" + //
                "'EVENT_ID' INTEGER NOT NULL ," + // 0: event_id
                "'BLOCK_ID' INTEGER NOT NULL );"); // 1: block_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'eventsHaveBlocks'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EventsHaveBlocks entity) {
        // Clears bindings left from the previously written link. Both columns are NOT NULL and are
        // always bound, at indexes 1 and 2.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getEvent_id());
        stmt.bindLong(2, entity.getBlock_id());
    }

    @Override
    protected void attachEntity(EventsHaveBlocks entity) {
        // The base attach runs first, then the session is set on the entity. Without this step
        // getEvent and getBlock on loaded links throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public EventsHaveBlocks readEntity(Cursor cursor, int offset) {
        EventsHaveBlocks entity = new EventsHaveBlocks( //
            cursor.getLong(offset + 0), // event_id
            cursor.getLong(offset + 1) // block_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventsHaveBlocks entity, int offset) {
        entity.setEvent_id(cursor.getLong(offset + 0));
        entity.setBlock_id(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(EventsHaveBlocks entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(EventsHaveBlocks entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "eventsHaveBlocksList" to-many relationship of Block. */
    public List<EventsHaveBlocks> _queryBlock_EventsHaveBlocksList(long block_id) {
        // Built once under this DAO's lock with a null placeholder, then copied per thread.
        // setParameter(0, ...) fills in the block id, so for block 3 the query returns every link
        // with BLOCK_ID = 3, or an empty list if there are none.
        synchronized (this) {
            if (block_EventsHaveBlocksListQuery == null) {
                QueryBuilder<EventsHaveBlocks> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Block_id.eq(null));
                block_EventsHaveBlocksListQuery = queryBuilder.build();
            }
        }
        Query<EventsHaveBlocks> query = block_EventsHaveBlocksListQuery.forCurrentThread();
        query.setParameter(0, block_id);
        return query.list();
    }

    /** Internal query to resolve the "eventsHaveBlocksList" to-many relationship of Event. */
    public List<EventsHaveBlocks> _queryEvent_EventsHaveBlocksList(long event_id) {
        // Same pattern keyed on EVENT_ID. Event.getEventsHaveBlocksList calls this with its own
        // id.
        synchronized (this) {
            if (event_EventsHaveBlocksListQuery == null) {
                QueryBuilder<EventsHaveBlocks> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Event_id.eq(null));
                event_EventsHaveBlocksListQuery = queryBuilder.build();
            }
        }
        Query<EventsHaveBlocks> query = event_EventsHaveBlocksListQuery.forCurrentThread();
        query.setParameter(0, event_id);
        return query.list();
    }

}
