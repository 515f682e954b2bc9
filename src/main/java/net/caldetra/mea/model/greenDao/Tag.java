/*
 * Plain holder for one row of the tags table, an optional integer ID and a name, read and written
 * by TagDao.
 */
package net.caldetra.mea.model.greenDao;

public class Tag {

    private Integer ID;
    private String Name;

    public Tag() {
    }

    public Tag(Integer ID, String Name) {
        this.ID = ID;
        this.Name = Name;
    }


    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
