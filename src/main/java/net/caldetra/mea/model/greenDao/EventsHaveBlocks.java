/*
 * Links one event to one block by a pair of ids and resolves each side as an object on demand.
 * Each getter loads by the current id through the session's DAO and remembers the id it loaded
 * for. Changing event_id or block_id therefore makes the next call reload instead of returning the
 * old object.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

public class EventsHaveBlocks {

    private long event_id;
    private long block_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Event event;
    /**
     * Id the cached event was loaded for, null until the first getEvent call; it is compared with
     * event_id to tell whether the cache is stale.
     */
    private Long event__resolvedKey;

    private Block block;
    private Long block__resolvedKey;


    public EventsHaveBlocks() {
    }

    public EventsHaveBlocks(long event_id, long block_id) {
        this.event_id = event_id;
        this.block_id = block_id;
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

    public long getBlock_id() {
        return block_id;
    }

    public void setBlock_id(long block_id) {
        this.block_id = block_id;
    }

    /** To-one relationship, resolved on first access. */
    public Event getEvent() {
        long __key = this.event_id;
        // Example: the event was loaded for id 5, then setEvent_id(7) is called; the stored 5 does
        // not equal 7, so the event is loaded again. A null result from load is cached the same
        // way until the id changes.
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
    public Block getBlock() {
        long __key = this.block_id;
        // Same staleness check as getEvent, against block_id and its own resolved key.
        if (block__resolvedKey == null || !block__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BlockDao targetDao = daoSession.getBlockDao();
            Block blockNew = targetDao.load(__key);
            synchronized (this) {
                block = blockNew;
            	block__resolvedKey = __key;
            }
        }
        return block;
    }
}
