/*
 * Holds one speaker row with names, title, description and picture text, and reaches its
 * EventsHaveSpeakers link rows lazily. On the first call to getEventsHaveSpeakersList, the session
 * set by __setDaoSession supplies EventsHaveSpeakersDao, which is queried with this speaker's id;
 * the result is cached in the field for later calls.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Speaker {

    private long id;
    private String firstname;
    private String lastname;
    private String title;
    private String desc;
    private String pic;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until first loaded; after that the same list is returned, so later database changes do
     * not show up in it.
     */
    private List<EventsHaveSpeakers> eventsHaveSpeakersList;

    public Speaker() {
    }

    /**
     * Takes the fields in the same order as the speakers table columns, which
     * SpeakerDao.readEntity relies on.
     */
    public Speaker(long id, String firstname, String lastname, String title, String desc, String pic) {
        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.title = title;
        this.desc = desc;
        this.pic = pic;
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

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EventsHaveSpeakers> getEventsHaveSpeakersList() {
        if (eventsHaveSpeakersList == null) {
            // A speaker never attached by a DAO has no session, so the relation cannot be resolved
            // and a DaoException is thrown.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventsHaveSpeakersDao targetDao = daoSession.getEventsHaveSpeakersDao();
            List<EventsHaveSpeakers> eventsHaveSpeakersListNew = targetDao._querySpeaker_EventsHaveSpeakersList(id);
            // Both checks of the field are needed: the query runs unlocked, and the second check
            // keeps whichever list was stored first.
            synchronized (this) {
                if(eventsHaveSpeakersList == null) {
                    eventsHaveSpeakersList = eventsHaveSpeakersListNew;
                }
            }
        }
        return eventsHaveSpeakersList;
    }
}
