/*
 * Holds one quiz question with its text, the messages for a correct and a wrong reply, and the
 * quizId that ties it to a quiz. Its answers are loaded lazily: the first getQuizAnswerList call
 * passes this question's id to QuizAnswerDao through the session set by __setDaoSession, and the
 * result is cached.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class QuizQuestion {

    private long id;
    private String name;
    private String correctMessage;
    private String wrongMessage;
    /**
     * Matched against a quiz's id when QuizQuestionDao loads the question list of that quiz.
     */
    private long quizId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<QuizAnswer> quizAnswerList;

    public QuizQuestion() {
    }

    public QuizQuestion(long id, String name, String correctMessage, String wrongMessage, long quizId) {
        this.id = id;
        this.name = name;
        this.correctMessage = correctMessage;
        this.wrongMessage = wrongMessage;
        this.quizId = quizId;
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getCorrectMessage() {
        return correctMessage;
    }

    public void setCorrectMessage(String correctMessage) {
        this.correctMessage = correctMessage;
    }

    public String getWrongMessage() {
        return wrongMessage;
    }

    public void setWrongMessage(String wrongMessage) {
        this.wrongMessage = wrongMessage;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<QuizAnswer> getQuizAnswerList() {
        if (quizAnswerList == null) {
            // Without a session, as for an object created with new that no DAO has attached,
            // nothing can be queried and a DaoException is raised.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuizAnswerDao targetDao = daoSession.getQuizAnswerDao();
            List<QuizAnswer> quizAnswerListNew = targetDao._queryQuizQuestion_QuizAnswerList(id);
            // The query runs outside the lock, so concurrent first calls may each load a list;
            // only the first one stored is kept.
            synchronized (this) {
                if(quizAnswerList == null) {
                    quizAnswerList = quizAnswerListNew;
                }
            }
        }
        return quizAnswerList;
    }
}
