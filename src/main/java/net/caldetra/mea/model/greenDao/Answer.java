/*
 * Database row for an answer: its id, its text and the id of the question it belongs to. AnswerDao
 * reads and writes these rows.
 */
package net.caldetra.mea.model.greenDao;

public class Answer {

    private long id;
    private String name;
    private long questionId;

    /**
     * Leaves id and questionId at 0 and name null until the setters fill them.
     */
    public Answer() {
    }

    public Answer(long id, String name, long questionId) {
        this.id = id;
        this.name = name;
        this.questionId = questionId;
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

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
