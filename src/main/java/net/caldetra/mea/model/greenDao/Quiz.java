/*
 * Holds one quiz row, with boxed sent and correctAnswers values that may be null, and lazily loads
 * its quiz questions. On the first call to getQuizQuestionList, the session set by __setDaoSession
 * is used to pass this quiz's id to QuizQuestionDao, and the resulting list is kept for later
 * calls.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Quiz {

    private long id;
    private Boolean sent;
    private Integer correctAnswers;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<QuizQuestion> quizQuestionList;

    public Quiz() {
    }

    public Quiz(long id, Boolean sent, Integer correctAnswers) {
        this.id = id;
        this.sent = sent;
        this.correctAnswers = correctAnswers;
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

    public Boolean getSent() {
        return sent;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }

    public Integer getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(Integer correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<QuizQuestion> getQuizQuestionList() {
        if (quizQuestionList == null) {
            // A quiz created with new and never attached by a DAO has no session, so the list
            // cannot be loaded and a DaoException is thrown.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuizQuestionDao targetDao = daoSession.getQuizQuestionDao();
            List<QuizQuestion> quizQuestionListNew = targetDao._queryQuiz_QuizQuestionList(id);
            // Two threads may both run the query above; the lock keeps the first stored list, so
            // every caller sees the same instance.
            synchronized (this) {
                if(quizQuestionList == null) {
                    quizQuestionList = quizQuestionListNew;
                }
            }
        }
        return quizQuestionList;
    }
}
