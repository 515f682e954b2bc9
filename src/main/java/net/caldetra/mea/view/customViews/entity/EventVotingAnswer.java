/*
 * A plain mutable holder for one answer: its own id, the ids of its event and question, and the
 * answer text. Fields start at 0 or null until their setters run, and nothing checks them.
 */
package net.caldetra.mea.view.customViews.entity;

/**
 * An answer given to a question of an event voting, as sent by the VotingRequest.
 */
public class EventVotingAnswer {

    private long id;
    private long eventId;
    private long questionID;
    /**
     * The text is stored as given, and it can be null.
     */
    private String answer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getQuestionID() {
        return questionID;
    }

    public void setQuestionID(long questionID) {
        this.questionID = questionID;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
