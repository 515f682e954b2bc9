package net.caldetra.mea.model.greenDao;

public class ScheduleEntry {

    private long id;
    private long dayID;
    private long blockID;
    private long eventID;

    public ScheduleEntry() {
    }

    public ScheduleEntry(long id, long dayID, long blockID, long eventID) {
        this.id = id;
        this.dayID = dayID;
        this.blockID = blockID;
        this.eventID = eventID;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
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
