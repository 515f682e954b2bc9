/*
 * Links one event to one speaker with an optional role id, and resolves the event and speaker
 * objects on demand. Each to-one getter loads by the current foreign id through the session's DAO
 * and caches the result together with that id. It reloads only when the id no longer matches. An
 * instance without a session throws DaoException on its first lookup.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

public class EventsHaveSpeakers {

    private long event_id;
    private long speaker_id;
    /**
     * Nullable, unlike the two link ids; a missing role is kept as null, not 0.
     */
    private Long role_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Event event;
    private Long event__resolvedKey;

    private Speaker speaker;
    private Long speaker__resolvedKey;


    public EventsHaveSpeakers() {
    }

    public EventsHaveSpeakers(long event_id, long speaker_id, Long role_id) {
        this.event_id = event_id;
        this.speaker_id = speaker_id;
        this.role_id = role_id;
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getEvent_id() {
        return event_id;
    }

    public void setEvent_id(long event_id) {
        this.event_id = event_id;
    }

    public long getSpeaker_id() {
        return speaker_id;
    }

    public void setSpeaker_id(long speaker_id) {
        this.speaker_id = speaker_id;
    }

    public Long getRole_id() {
        return role_id;
    }

    public void setRole_id(Long role_id) {
        this.role_id = role_id;
    }

    /** To-one relationship, resolved on first access. */
    public Event getEvent() {
        long __key = this.event_id;
        // Changing event_id after a load, say from 5 to 7, makes the stored key 5 mismatch and
        // forces a new load. A null from load is cached for that id like any other result.
        if (event__resolvedKey == null || !event__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventDao targetDao = daoSession.getEventDao();
            Event eventNew = targetDao.load(__key);
            synchronized (this) {
                event = eventNew;
            	event__resolvedKey = __key;
            }
        }
        return event;
    }

    /** To-one relationship, resolved on first access. */
    public Speaker getSpeaker() {
        long __key = this.speaker_id;
        // Same key check as getEvent, made against speaker_id.
        if (speaker__resolvedKey == null || !speaker__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SpeakerDao targetDao = daoSession.getSpeakerDao();
            Speaker speakerNew = targetDao.load(__key);
            synchronized (this) {
                speaker = speakerNew;
            	speaker__resolvedKey = __key;
            }
        }
        return speaker;
    }
}
