/*
 * Mutable data holder for a news item: a long id, four strings and a read flag. NewsDao fills it
 * through the all-fields constructor or through the setters. It holds no logic, and each accessor
 * reads or writes one field directly.
 */
package net.caldetra.mea.model.greenDao;

public class News {

    private long id;
    private String title;
    private String teaser;
    private String text;
    /**
     * Kept as a plain string; no parsing or format check happens here.
     */
    private String timestamp;
    /**
     * Boxed so it can be null; NewsDao stores null as a NULL column, true as 1 and false as 0.
     */
    private Boolean isRead;

    public News() {
    }

    public News(long id, String title, String teaser, String text, String timestamp, Boolean isRead) {
        this.id = id;
        this.title = title;
        this.teaser = teaser;
        this.text = text;
        this.timestamp = timestamp;
        this.isRead = isRead;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
