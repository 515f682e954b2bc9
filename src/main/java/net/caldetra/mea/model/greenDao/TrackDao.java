/*
 * Maps Track objects to the tracks table: the id as INTEGER primary key, a nullable name and a
 * required day id. bindValues and the readEntity overloads copy the three columns in Properties
 * order. attachEntity hands each managed Track the session for its lazy relations.
 * _queryDay_TrackList serves the day side of the relation with one prepared query that the DAO
 * builds once and reuses.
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
 * DAO for table "tracks".
*/
public class TrackDao extends AbstractDao<Track, Long> {

    public static final String TABLENAME = "tracks";

    /**
     * Properties of entity Track.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DayId = new Property(2, long.class, "dayId", false, "DAY_ID");
    };

    private DaoSession daoSession;

    /**
     * Built on the first call of _queryDay_TrackList and then reused; it is created while holding
     * this DAO's lock.
     */
    private Query<Track> day_TrackListQuery;

    public TrackDao(DaoConfig config) {
        super(config);
    }
    
    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'tracks' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DAY_ID' INTEGER NOT NULL );"); // 2: dayId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tracks'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Track entity) {
        // Clearing first makes a null name end up as NULL rather than the value from the previous
        // bind.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // dayId is a primitive and is always bound, which matches the NOT NULL column.
        stmt.bindLong(3, entity.getDayId());
    }

    @Override
    protected void attachEntity(Track entity) {
        super.attachEntity(entity);
        // Without the session, Track.getDay and Track.getTracksHaveBlocksList throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Track readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i, so with offset 2 the id is at index 2, the name at index
        // 3 and the day id at index 4.
        Track entity = new Track( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2) // dayId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Track entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDayId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Track entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so the row id of the insert becomes the track's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Track entity) {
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
    
    /** Internal query to resolve the "trackList" to-many relationship of Day. */
    public List<Track> _queryDay_TrackList(long dayId) {
        // The lock stops two threads from both building the query; only its creation is guarded.
        synchronized (this) {
            if (day_TrackListQuery == null) {
                QueryBuilder<Track> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter 0 in the WHERE clause, which each call
                // fills in.
                queryBuilder.where(Properties.DayId.eq(null));
                day_TrackListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb a query running on another thread.
        Query<Track> query = day_TrackListQuery.forCurrentThread();
        query.setParameter(0, dayId);
        // For dayId 4 this returns every track whose DAY_ID is 4, or an empty list if there are
        // none.
        return query.list();
    }

}
