/*
 * Links one day, one block and one event by their ids. The id is a boxed Long so it can be null
 * before insert; ScheduleEntryDao then leaves it unbound, and the database assigns it.
 */
package net.caldetra.mea.model.greenDao;

public class ScheduleEntry {

    private Long id;
    private long dayID;
    private long blockID;
    private long eventID;

    public ScheduleEntry() {
    }

    public ScheduleEntry(Long id, long dayID, long blockID, long eventID) {
        this.id = id;
        this.dayID = dayID;
        this.blockID = blockID;
        this.eventID = eventID;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDayID() {
        return dayID;
    }

    public void setDayID(long dayID) {
        this.dayID = dayID;
    }

    public long getBlockID() {
        return blockID;
    }

    public void setBlockID(long blockID) {
        this.blockID = blockID;
    }

    public long getEventID() {
        return eventID;
    }

    public void setEventID(long eventID) {
        this.eventID = eventID;
    }
}
