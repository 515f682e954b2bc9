/*
 * Entity for one row of tracks: an id, an optional name and the id of the day it belongs to. Once
 * TrackDao has attached a session, getDay loads the Day by dayId and caches it together with the
 * key it used, loading again when dayId changes. getTracksHaveBlocksList fetches the link rows
 * whose track id equals this id once and keeps that list. Both getters throw DaoException on an
 * entity that has no session.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Track {

    private long id;
    private String name;
    private long dayId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Day day;
    /**
     * The dayId the cached day was loaded for; null means nothing is loaded yet. It is compared
     * with dayId on every call.
     */
    private Long day__resolvedKey;

    /**
     * Null until first access. After that the list is kept, so link rows stored later are not seen
     * through it.
     */
    private List<TracksHaveBlocks> tracksHaveBlocksList;

    public Track() {
    }

    public Track(long id, String name, long dayId) {
        this.id = id;
        this.name = name;
        this.dayId = dayId;
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDayId() {
        return dayId;
    }

    public void setDayId(long dayId) {
        this.dayId = dayId;
    }

    /** To-one relationship, resolved on first access. */
    public Day getDay() {
        long __key = this.dayId;
        // Loads again when the key differs: if day 3 is cached and setDayId(5) was called, the
        // next call loads day 5.
        if (day__resolvedKey == null || !day__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DayDao targetDao = daoSession.getDayDao();
            Day dayNew = targetDao.load(__key);
            // Only the assignment is locked, so the day and its key always change together while
            // the load itself runs unlocked.
            synchronized (this) {
                day = dayNew;
            	day__resolvedKey = __key;
            }
        }
        return day;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TracksHaveBlocks> getTracksHaveBlocksList() {
        if (tracksHaveBlocksList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TracksHaveBlocksDao targetDao = daoSession.getTracksHaveBlocksDao();
            List<TracksHaveBlocks> tracksHaveBlocksListNew = targetDao._queryTrack_TracksHaveBlocksList(id);
            // Checked again under the lock, so when two threads fetch at once the first stored
            // list is kept and both callers return that one.
            synchronized (this) {
                if(tracksHaveBlocksList == null) {
                    tracksHaveBlocksList = tracksHaveBlocksListNew;
                }
            }
        }
        return tracksHaveBlocksList;
    }
}
