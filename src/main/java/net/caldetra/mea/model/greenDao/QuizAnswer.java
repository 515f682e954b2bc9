/*
 * Plain holder for one quiz answer row: its id, name text, a correct value kept as a String, and
 * the questionId of the quiz question it belongs to.
 */
package net.caldetra.mea.model.greenDao;

public class QuizAnswer {

    private long id;
    private String name;
    /**
     * Kept as a String, not a boolean; this class does no conversion of it.
     */
    private String correct;
    private long questionId;

    public QuizAnswer() {
    }

    public QuizAnswer(long id, String name, String correct, long questionId) {
        this.id = id;
        this.name = name;
        this.correct = correct;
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

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
