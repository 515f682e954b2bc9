package net.caldetra.mea.util;

import de.greenrobot.dao.query.QueryBuilder;

import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.ScheduleEntry;
import net.caldetra.mea.model.greenDao.ScheduleEntryDao;

/**
 * Keeps planner entries as (dayID, blockID, eventID) triples in the database.
 */
public class MyScheduleHelper {

    // Create private variables that are used in this Helper-Class
    private ScheduleEntryDao mScheduleEntryDao;
    /**
     * The builder has no conditions, so list() returns every schedule entry.
     */
    private QueryBuilder<ScheduleEntry> mQbScheduleEntry;


    public MyScheduleHelper() {

        // Create the data-base connection
        mScheduleEntryDao    =  DatabaseController.getInstance().daoSession.getScheduleEntryDao();
        mQbScheduleEntry    =  mScheduleEntryDao.queryBuilder();
    }

    /*
     * Checks if the event is in the planner. If yes, the function returns true, if not returns false
     */
    public boolean isInPlaner(long dayID, long blockID, long eventID) {

        // Each list() call queries the database again, so entries inserted since the helper was
        // built are seen.
        for(int IndexForEntries=0; IndexForEntries < mQbScheduleEntry.list().size(); IndexForEntries++) {
            if(mQbScheduleEntry.list().get(IndexForEntries).getDayID()==dayID  &&
                    mQbScheduleEntry.list().get(IndexForEntries).getBlockID()==blockID &&
                    mQbScheduleEntry.list().get(IndexForEntries).getEventID()==eventID)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not check for an existing entry, so adding the same triple twice stores it twice.
     * removeFromSchedule deletes all copies.
     */
    public void addToSchedule(long dayID, long blockID, long eventID) {

        ScheduleEntry newEntry = new ScheduleEntry();

        // Add values to the new schedule-entry (the database gives it its key)
        newEntry.setDayID(dayID);
        newEntry.setBlockID(blockID);
        newEntry.setEventID(eventID);

        // Insert the new entry
        mScheduleEntryDao.insert(newEntry);

    }

    public void removeFromSchedule(long dayID, long blockID, long eventID) {
        // Deletes every matching entry in one transaction. If nothing matches, nothing is deleted.
        mScheduleEntryDao.deleteInTx(mScheduleEntryDao.queryBuilder().where(ScheduleEntryDao.Properties.DayID.eq(dayID),
                ScheduleEntryDao.Properties.BlockID.eq(blockID), ScheduleEntryDao.Properties.EventID.eq(eventID)).list());
    }
}
