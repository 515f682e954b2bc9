/*
 * Plain data holder pairing a numeric id with a name and a url string, read and written only
 * through getters and setters, with no validation or shared state.
 */
package net.caldetra.mea.model.greenDao;

public class MeaMap {

    private long id;
    private String name;
    private String url;

    public MeaMap() {
    }

    /**
     * All-fields constructor; the no-argument one leaves id at 0 and both strings null.
     */
    public MeaMap(long id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
