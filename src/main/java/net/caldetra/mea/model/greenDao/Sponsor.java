/*
 * Plain holder for one sponsor row: id, title, category, link, an optional sort value and picture
 * text. SponsorDao reads and writes them in that column order, and the class has no session or
 * relations.
 */
package net.caldetra.mea.model.greenDao;

public class Sponsor {

    private long id;
    private String title;
    private String category;
    private String link;
    /**
     * Boxed so a missing sort can be null; SponsorDao stores null as SQL NULL and reads NULL back
     * as null.
     */
    private Long sort;
    private String pic;

    public Sponsor() {
    }

    /**
     * Argument order matches the sponsors columns, which SponsorDao.readEntity relies on.
     */
    public Sponsor(long id, String title, String category, String link, Long sort, String pic) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.link = link;
        this.sort = sort;
        this.pic = pic;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
