/*
 * Entity for one row of the tracksHaveBlocks table, pairing a track id with a block id. Once
 * TracksHaveBlocksDao has set a session, getTrack and getBlock each load their target through the
 * session's DAO using the current id. Each caches the result with the key it used and loads again
 * only when that id changes. Both throw DaoException on an entity that has no session.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

public class TracksHaveBlocks {

    private long track_id;
    private long block_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Track track;
    /**
     * The track_id the cached track was loaded for; null until the first getTrack call.
     */
    private Long track__resolvedKey;

    private Block block;
    private Long block__resolvedKey;


    public TracksHaveBlocks() {
    }

    public TracksHaveBlocks(long track_id, long block_id) {
        this.track_id = track_id;
        this.block_id = block_id;
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getTrack_id() {
        return track_id;
    }

    public void setTrack_id(long track_id) {
        this.track_id = track_id;
    }

    public long getBlock_id() {
        return block_id;
    }

    public void setBlock_id(long block_id) {
        this.block_id = block_id;
    }

    /** To-one relationship, resolved on first access. */
    public Track getTrack() {
        long __key = this.track_id;
        // If track 7 is cached and setTrack_id(8) was called, the next call loads track 8;
        // otherwise it returns the cached object without a query.
        if (track__resolvedKey == null || !track__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TrackDao targetDao = daoSession.getTrackDao();
            Track trackNew = targetDao.load(__key);
            // The lock pairs the object with its key; the load above runs outside it.
            synchronized (this) {
                track = trackNew;
            	track__resolvedKey = __key;
            }
        }
        return track;
    }

    /** To-one relationship, resolved on first access. */
    public Block getBlock() {
        long __key = this.block_id;
        // Works like getTrack, but is keyed by block_id and cached separately from the track.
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
