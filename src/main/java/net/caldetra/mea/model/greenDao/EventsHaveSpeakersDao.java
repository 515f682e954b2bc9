/*
 * Maps EventsHaveSpeakers rows to the eventsHaveSpeakers table: two NOT NULL id columns plus a
 * nullable ROLE_ID, with no primary key. The key type is therefore Void and the key hooks return
 * null. The write and read hooks use column positions fixed by the Properties ordinals, binding at
 * ordinal plus one. attachEntity passes this DAO's session to each entity it attaches so the
 * entity's to-one getters can load. Two cached per-thread queries return the links for one event
 * or for one speaker.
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
 * DAO for table "eventsHaveSpeakers".
*/
public class EventsHaveSpeakersDao extends AbstractDao<EventsHaveSpeakers, Void> {

    public static final String TABLENAME = "eventsHaveSpeakers";

    /**
     * Properties of entity EventsHaveSpeakers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Event_id = new Property(0, long.class, "event_id", false, "EVENT_ID");
        public final static Property Speaker_id = new Property(1, long.class, "speaker_id", false, "SPEAKER_ID");
        /**
         * Boxed Long because the column allows NULL; the two link id properties are primitive long
         * and NOT NULL.
         */
        public final static Property Role_id = new Property(2, Long.class, "role_id", false, "ROLE_ID");
    };

    /**
     * Stays null when the DAO is built through the one-argument constructor; entities attached
     * then cannot resolve their relations.
     */
    private DaoSession daoSession;

    private Query<EventsHaveSpeakers> event_EventsHaveSpeakersListQuery;
    private Query<EventsHaveSpeakers> speaker_EventsHaveSpeakersListQuery;

    public EventsHaveSpeakersDao(DaoConfig config) {
        super(config);
    }
    
    public EventsHaveSpeakersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, because reads and binds go by position,
        // not by name.
        db.execSQL("CREATE TABLE " + constraint + "'eventsHaveSpeakers' (" + //
                "'EVENT_ID' INTEGER NOT NULL ," + // 0: event_id
                "'SPEAKER_ID' INTEGER NOT NULL ," + // 1: speaker_id
                "'ROLE_ID' INTEGER);"); // 2: role_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'eventsHaveSpeakers'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EventsHaveSpeakers entity) {
        // Clears the previous entity's bindings, so a null role_id, which is skipped below, is
        // written as NULL and not as the last row's role.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getEvent_id());
        stmt.bindLong(2, entity.getSpeaker_id());
 
        Long role_id = entity.getRole_id();
        if (role_id != null) {
            stmt.bindLong(3, role_id);
        }
    }

    @Override
    protected void attachEntity(EventsHaveSpeakers entity) {
        // Base attach first, then the session is set on the entity so getEvent and getSpeaker can
        // load.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public EventsHaveSpeakers readEntity(Cursor cursor, int offset) {
        // isNull keeps a NULL role as null; getLong alone returns a primitive and cannot express a
        // missing role.
        EventsHaveSpeakers entity = new EventsHaveSpeakers( //
            cursor.getLong(offset + 0), // event_id
            cursor.getLong(offset + 1), // speaker_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // role_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventsHaveSpeakers entity, int offset) {
        entity.setEvent_id(cursor.getLong(offset + 0));
        entity.setSpeaker_id(cursor.getLong(offset + 1));
        entity.setRole_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(EventsHaveSpeakers entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(EventsHaveSpeakers entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "eventsHaveSpeakersList" to-many relationship of Event. */
    public List<EventsHaveSpeakers> _queryEvent_EventsHaveSpeakersList(long event_id) {
        // Built once under this DAO's lock with a null placeholder, then used through a per-thread
        // copy. Parameter 0 takes the event id, so Event.getEventsHaveSpeakersList gets every link
        // with EVENT_ID equal to its id.
        synchronized (this) {
            if (event_EventsHaveSpeakersListQuery == null) {
                QueryBuilder<EventsHaveSpeakers> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Event_id.eq(null));
                event_EventsHaveSpeakersListQuery = queryBuilder.build();
            }
        }
        Query<EventsHaveSpeakers> query = event_EventsHaveSpeakersListQuery.forCurrentThread();
        query.setParameter(0, event_id);
        return query.list();
    }

    /** Internal query to resolve the "eventsHaveSpeakersList" to-many relationship of Speaker. */
    public List<EventsHaveSpeakers> _querySpeaker_EventsHaveSpeakersList(long speaker_id) {
        // Same pattern keyed on SPEAKER_ID; parameter 0 receives the speaker id.
        synchronized (this) {
            if (speaker_EventsHaveSpeakersListQuery == null) {
                QueryBuilder<EventsHaveSpeakers> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Speaker_id.eq(null));
                speaker_EventsHaveSpeakersListQuery = queryBuilder.build();
            }
        }
        Query<EventsHaveSpeakers> query = speaker_EventsHaveSpeakersListQuery.forCurrentThread();
        query.setParameter(0, speaker_id);
        return query.list();
    }

}
