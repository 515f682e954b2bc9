/*
 * Plain holder for one role row, a primitive id and a name, with no relations and no DaoSession,
 * so it needs no attaching.
 */
package net.caldetra.mea.model.greenDao;

public class Role {

    private long id;
    private String name;

    public Role() {
    }

    public Role(long id, String name) {
        this.id = id;
        this.name = name;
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
}
