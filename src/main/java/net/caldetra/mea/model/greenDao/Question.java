/*
 * Mutable data holder for a question with an id, name, type and the id of its survey, plus a
 * lazily loaded list of Answer objects. The first getAnswerList call fetches that list through the
 * AnswerDao of the attached DaoSession, keyed by this question's id. __setDaoSession must
 * therefore run before that first call. After loading, the list is cached and returned as is.
 */
package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Question {

    private long id;
    private String name;
    private String type;
    private long surveyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until the first getAnswerList call succeeds; nothing here resets it afterwards.
     */
    private List<Answer> answerList;

    public Question() {
    }

    public Question(long id, String name, String type, long surveyId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.surveyId = surveyId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Answer> getAnswerList() {
        if (answerList == null) {
            // A question never given a session cannot load its answers, so the call fails with
            // DaoException.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AnswerDao targetDao = daoSession.getAnswerDao();
            // The query runs outside the lock, so two threads may both run it. The re-check below
            // keeps whichever list is stored first, and both callers get that list back.
            List<Answer> answerListNew = targetDao._queryQuestion_AnswerList(id);
            synchronized (this) {
                if(answerList == null) {
                    answerList = answerListNew;
                }
            }
        }
        return answerList;
    }
}
