package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Block {

    private long id;
    private String start;
    private String end;
    private String room;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<EventsHaveBlocks> eventsHaveBlocksList;
    private List<TracksHaveBlocks> tracksHaveBlocksList;

    public Block() {
    }

    public Block(long id, String start, String end, String room) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.room = room;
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

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EventsHaveBlocks> getEventsHaveBlocksList() {
        if (eventsHaveBlocksList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventsHaveBlocksDao targetDao = daoSession.getEventsHaveBlocksDao();
            List<EventsHaveBlocks> eventsHaveBlocksListNew = targetDao._queryBlock_EventsHaveBlocksList(id);
            synchronized (this) {
                if(eventsHaveBlocksList == null) {
                    eventsHaveBlocksList = eventsHaveBlocksListNew;
                }
            }
        }
        return eventsHaveBlocksList;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TracksHaveBlocks> getTracksHaveBlocksList() {
        if (tracksHaveBlocksList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TracksHaveBlocksDao targetDao = daoSession.getTracksHaveBlocksDao();
            List<TracksHaveBlocks> tracksHaveBlocksListNew = targetDao._queryBlock_TracksHaveBlocksList(id);
            synchronized (this) {
                if(tracksHaveBlocksList == null) {
                    tracksHaveBlocksList = tracksHaveBlocksListNew;
                }
            }
        }
        return tracksHaveBlocksList;
    }
}
