/*
 * Holds one event row's columns and lazily loads three to-many collections of linked rows: speaker
 * links, block links and votings. It loads them through the DaoSession passed to __setDaoSession.
 * Until a session is set, the scalar getters and setters work, but each list getter whose list is
 * not yet cached throws DaoException. Each list is fetched once by passing this event's id to the
 * matching DAO's internal query. It is then kept in its field and returned on later calls without
 * touching the database, so rows changed afterwards are not seen. Edits to a returned list are not
 * written back.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Event {

    /**
     * Primary key, and the foreign key value the list getters pass to their queries. Each list is
     * cached for whichever id was current at its first access; a later setId does not reload it.
     */
    private long id;
    /** Not-null value. */
    private String name;
    private String desc;
    private Boolean isRated;
    private String hasDetail;
    private Boolean isInPlanner;
    private Boolean livevoting;
    private Boolean eventrating;
    private Boolean eventsurvey;
    private Boolean notes;
    private Boolean question;
    private Boolean planner;
    private Boolean detail;
    private Boolean documents;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached relation lists, where null means not yet loaded. This class only ever assigns them
     * inside their getters and never clears them.
     */
    private List<EventsHaveSpeakers> eventsHaveSpeakersList;
    private List<EventsHaveBlocks> eventsHaveBlocksList;
    private List<EventVoting> eventVotingList;

    public Event() {
    }

    /**
     * Takes every column in field order. The session and relation lists stay null, so a
     * constructed event still needs a session before its lists can load.
     */
    public Event(long id, String name, String desc, Boolean isRated, String hasDetail, Boolean isInPlanner, Boolean livevoting, Boolean eventrating, Boolean eventsurvey, Boolean notes, Boolean question, Boolean planner, Boolean detail, Boolean documents) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.isRated = isRated;
        this.hasDetail = hasDetail;
        this.isInPlanner = isInPlanner;
        this.livevoting = livevoting;
        this.eventrating = eventrating;
        this.eventsurvey = eventsurvey;
        this.notes = notes;
        this.question = question;
        this.planner = planner;
        this.detail = detail;
        this.documents = documents;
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

    /** Not-null value. */
    public String getName() {
        return name;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Boolean getIsRated() {
        return isRated;
    }

    public void setIsRated(Boolean isRated) {
        this.isRated = isRated;
    }

    public String getHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(String hasDetail) {
        this.hasDetail = hasDetail;
    }

    public Boolean getIsInPlanner() {
        return isInPlanner;
    }

    public void setIsInPlanner(Boolean isInPlanner) {
        this.isInPlanner = isInPlanner;
    }

    public Boolean getLivevoting() {
        return livevoting;
    }

    public void setLivevoting(Boolean livevoting) {
        this.livevoting = livevoting;
    }

    public Boolean getEventrating() {
        return eventrating;
    }

    public void setEventrating(Boolean eventrating) {
        this.eventrating = eventrating;
    }

    public Boolean getEventsurvey() {
        return eventsurvey;
    }

    public void setEventsurvey(Boolean eventsurvey) {
        this.eventsurvey = eventsurvey;
    }

    public Boolean getNotes() {
        return notes;
    }

    public void setNotes(Boolean notes) {
        this.notes = notes;
    }

    public Boolean getQuestion() {
        return question;
    }

    public void setQuestion(Boolean question) {
        this.question = question;
    }

    public Boolean getPlanner() {
        return planner;
    }

    public void setPlanner(Boolean planner) {
        this.planner = planner;
    }

    public Boolean getDetail() {
        return detail;
    }

    public void setDetail(Boolean detail) {
        this.detail = detail;
    }

    public Boolean getDocuments() {
        return documents;
    }

    public void setDocuments(Boolean documents) {
        this.documents = documents;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EventsHaveSpeakers> getEventsHaveSpeakersList() {
        // Fast path: a cached list is returned without checking the session, so a detached event
        // still serves lists it loaded earlier.
        if (eventsHaveSpeakersList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventsHaveSpeakersDao targetDao = daoSession.getEventsHaveSpeakersDao();
            // The query runs outside the lock, so two threads that both find the cache empty may
            // both query. The null re-check inside the lock keeps whichever list was stored first,
            // and both callers then return that same list.
            List<EventsHaveSpeakers> eventsHaveSpeakersListNew = targetDao._queryEvent_EventsHaveSpeakersList(id);
            synchronized (this) {
                if(eventsHaveSpeakersList == null) {
                    eventsHaveSpeakersList = eventsHaveSpeakersListNew;
                }
            }
        }
        return eventsHaveSpeakersList;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EventsHaveBlocks> getEventsHaveBlocksList() {
        if (eventsHaveBlocksList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventsHaveBlocksDao targetDao = daoSession.getEventsHaveBlocksDao();
            // Same pattern as the speaker list: query by this event's id outside the lock, and
            // store the result only if the field is still null.
            List<EventsHaveBlocks> eventsHaveBlocksListNew = targetDao._queryEvent_EventsHaveBlocksList(id);
            synchronized (this) {
                if(eventsHaveBlocksList == null) {
                    eventsHaveBlocksList = eventsHaveBlocksListNew;
                }
            }
        }
        return eventsHaveBlocksList;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EventVoting> getEventVotingList() {
        if (eventVotingList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventVotingDao targetDao = daoSession.getEventVotingDao();
            // Votings are matched on their event id equal to this id; the result is published
            // under the same null re-check.
            List<EventVoting> eventVotingListNew = targetDao._queryEvent_EventVotingList(id);
            synchronized (this) {
                if(eventVotingList == null) {
                    eventVotingList = eventVotingListNew;
                }
            }
        }
        return eventVotingList;
    }
}
