package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Survey {

    private long id;
    private Boolean sent;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Question> questionList;

    public Survey() {
    }

    public Survey(long id, Boolean sent) {
        this.id = id;
        this.sent = sent;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Question> getQuestionList() {
        if (questionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionDao targetDao = daoSession.getQuestionDao();
            List<Question> questionListNew = targetDao._querySurvey_QuestionList(id);
            synchronized (this) {
                if(questionList == null) {
                    questionList = questionListNew;
                }
            }
        }
        return questionList;
    }
}
