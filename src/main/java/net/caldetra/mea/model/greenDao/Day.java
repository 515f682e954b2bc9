package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Day {

    private long id;
    private String day_date;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Track> trackList;

    public Day() {
    }

    public Day(long id, String day_date) {
        this.id = id;
        this.day_date = day_date;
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

    public String getDay_date() {
        return day_date;
    }

    public void setDay_date(String day_date) {
        this.day_date = day_date;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Track> getTrackList() {
        if (trackList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TrackDao targetDao = daoSession.getTrackDao();
            List<Track> trackListNew = targetDao._queryDay_TrackList(id);
            synchronized (this) {
                if(trackList == null) {
                    trackList = trackListNew;
                }
            }
        }
        return trackList;
    }
}
