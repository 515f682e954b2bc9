/*
 * Maps EventAnswer objects to the eventAnswers SQLite table and back for the AbstractDao base
 * class, which drives inserts, loads and updates through these hooks. Column positions are fixed
 * by the Properties ordinals: a column is read at offset plus its ordinal and bound at its ordinal
 * plus one. Because the id column is INTEGER PRIMARY KEY, SQLite's row id becomes the entity id
 * after an insert. A cached per-thread query lists the answers of one voting for EventVoting's
 * lazy relation.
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
 * DAO for table "eventAnswers".
*/
public class EventAnswerDao extends AbstractDao<EventAnswer, Long> {

    public static final String TABLENAME = "eventAnswers";

    /**
     * Properties of entity EventAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 of 3, stored in column _id; the true flag marks it as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property EventVotingId = new Property(2, long.class, "eventVotingId", false, "EVENT_VOTING_ID");
    };

    private Query<EventAnswer> eventVoting_EventAnswerListQuery;

    public EventAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public EventAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'eventAnswers'
        // (...), so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'eventAnswers' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'EVENT_VOTING_ID' INTEGER NOT NULL );"); // 2: eventVotingId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'eventAnswers'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EventAnswer entity) {
        // Statements are reused across entities, so old bindings are cleared first. A parameter
        // left unbound, such as a null name, is then written as NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getEventVotingId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's span in the cursor, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventAnswer readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor. A NULL name stays null,
        // while the two NOT NULL long columns are read directly.
        EventAnswer entity = new EventAnswer( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2) // eventVotingId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventAnswer entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventVotingId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EventAnswer entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so aliases SQLite's rowid; an insert that returns row 42
        // sets the entity id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EventAnswer entity) {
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
    
    /** Internal query to resolve the "eventAnswerList" to-many relationship of EventVoting. */
    public List<EventAnswer> _queryEventVoting_EventAnswerList(long eventVotingId) {
        // The query is built once under the DAO's lock with a null placeholder for the voting id.
        // forCurrentThread then gives each thread its own instance, so setting parameter 0 does
        // not disturb other threads. For voting 7 it returns every row whose EVENT_VOTING_ID is 7,
        // or an empty list.
        synchronized (this) {
            if (eventVoting_EventAnswerListQuery == null) {
                QueryBuilder<EventAnswer> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EventVotingId.eq(null));
                eventVoting_EventAnswerListQuery = queryBuilder.build();
            }
        }
        Query<EventAnswer> query = eventVoting_EventAnswerListQuery.forCurrentThread();
        query.setParameter(0, eventVotingId);
        return query.list();
    }

}
