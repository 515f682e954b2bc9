/*
 * Plain holder for one exhibitor row: a long id and four text fields (name, description, web link,
 * picture link), each of which may be null. It has no session or relations. ExhibitorDao fills it
 * from a cursor and reads it back through these accessors when binding a write.
 */
package net.caldetra.mea.model.greenDao;

public class Exhibitor {

    /**
     * Primitive, so an exhibitor that has not been saved holds 0 until it is set, or until the
     * insert's row id is written in.
     */
    private long id;
    private String name;
    private String description;
    private String weblink;
    private String picturelink;

    public Exhibitor() {
    }

    public Exhibitor(long id, String name, String description, String weblink, String picturelink) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.weblink = weblink;
        this.picturelink = picturelink;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWeblink() {
        return weblink;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getPicturelink() {
        return picturelink;
    }

    public void setPicturelink(String picturelink) {
        this.picturelink = picturelink;
    }
}
