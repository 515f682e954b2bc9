/*
 * Plain holder for one answer option: an id, a name that may be null, and the id of the voting it
 * belongs to. The answer DAO uses that voting id as the filter when listing a voting's answers.
 */
package net.caldetra.mea.model.greenDao;

public class EventAnswer {

    private long id;
    private String name;
    private long eventVotingId;

    public EventAnswer() {
    }

    public EventAnswer(long id, String name, long eventVotingId) {
        this.id = id;
        this.name = name;
        this.eventVotingId = eventVotingId;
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

    public long getEventVotingId() {
        return eventVotingId;
    }

    public void setEventVotingId(long eventVotingId) {
        this.eventVotingId = eventVotingId;
    }
}
