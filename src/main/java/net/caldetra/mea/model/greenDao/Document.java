/*
 * Database row for a document: an id plus three text fields for its name, file and event name. It
 * has no links to other entities, so DocumentDao gives it no session.
 */
package net.caldetra.mea.model.greenDao;

public class Document {

    private long id;
    private String document_name;
    private String document_file;
    private String event_name;

    /**
     * Used when fields are filled through setters: id starts at 0 and every string starts null.
     */
    public Document() {
    }

    /**
     * Arguments run id, document_name, document_file, event_name. DocumentDao.readEntity passes
     * cursor columns in this order.
     */
    public Document(long id, String document_name, String document_file, String event_name) {
        this.id = id;
        this.document_name = document_name;
        this.document_file = document_file;
        this.event_name = event_name;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public String getDocument_file() {
        return document_file;
    }

    public void setDocument_file(String document_file) {
        this.document_file = document_file;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
}
