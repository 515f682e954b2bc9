package net.caldetra.mea.model.greenDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Categorie {

    private long id;
    private String name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Nominee> nomineeList;

    public Categorie() {
    }

    public Categorie(long id, String name) {
        this.id = id;
        this.name = name;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Nominee> getNomineeList() {
        if (nomineeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NomineeDao targetDao = daoSession.getNomineeDao();
            List<Nominee> nomineeListNew = targetDao._queryCategorie_NomineeList(id);
            synchronized (this) {
                if(nomineeList == null) {
                    nomineeList = nomineeListNew;
                }
            }
        }
        return nomineeList;
    }
}
