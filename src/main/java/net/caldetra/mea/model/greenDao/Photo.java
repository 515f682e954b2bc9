/*
 * Mutable data holder for a photo row with an id, a name, a url and a thumb string, read and
 * written by PhotoDao through its constructor and setters.
 */
package net.caldetra.mea.model.greenDao;

public class Photo {

    private long id;
    private String name;
    private String url;
    /**
     * Stored in its own TEXT column, separate from url; null when absent.
     */
    private String thumb;

    public Photo() {
    }

    public Photo(long id, String name, String url, String thumb) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.thumb = thumb;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
