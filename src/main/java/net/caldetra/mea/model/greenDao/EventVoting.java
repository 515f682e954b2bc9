/*
 * Holds one voting row (id, name, type and owning event id) and lazily loads its answer options
 * through a DaoSession set by __setDaoSession. The first getEventAnswerList call queries the
 * answers whose voting id equals this id and caches that list. Later calls return the cached list
 * even if the id or the table has changed since.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class EventVoting {

    private long id;
    private String name;
    private String type;
    private long eventId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<EventAnswer> eventAnswerList;

    public EventVoting() {
    }

    public EventVoting(long id, String name, String type, long eventId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.eventId = eventId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EventAnswer> getEventAnswerList() {
        if (eventAnswerList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventAnswerDao targetDao = daoSession.getEventAnswerDao();
            // Queried outside the lock; the null re-check below keeps the first stored list if two
            // threads load at the same time.
            List<EventAnswer> eventAnswerListNew = targetDao._queryEventVoting_EventAnswerList(id);
            synchronized (this) {
                if(eventAnswerList == null) {
                    eventAnswerList = eventAnswerListNew;
                }
            }
        }
        return eventAnswerList;
    }
}
