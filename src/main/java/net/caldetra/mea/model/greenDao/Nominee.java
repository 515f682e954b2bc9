/*
 * Mutable data holder for a nominee: id, name, description, url and the id of the category row it
 * belongs to. NomineeDao fills it through the constructor or setters, and
 * NomineeDao._queryCategorie_NomineeList selects nominees by matching categoryId.
 */
package net.caldetra.mea.model.greenDao;

public class Nominee {

    private long id;
    private String name;
    private String description;
    private String url;
    /**
     * A primitive long mapped to a NOT NULL column, so it is never null and is 0 when unset.
     */
    private long categoryId;

    public Nominee() {
    }

    public Nominee(long id, String name, String description, String url, long categoryId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.url = url;
        this.categoryId = categoryId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
