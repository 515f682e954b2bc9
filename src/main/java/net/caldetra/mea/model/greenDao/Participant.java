/*
 * Holds one participant record as plain mutable fields, with an empty constructor and a full
 * constructor that sets all fourteen fields in declaration order. Each getter and setter reads or
 * writes exactly one field with no checks or conversion, so any field may be null.
 */
package net.caldetra.mea.model.greenDao;

public class Participant {

    private String ID;
    private String Firstname;
    private String Lastname;
    /**
     * The chat and email permission flags are stored as Strings rather than booleans, and nothing
     * here parses them, so callers decide what values count as allowed.
     */
    private String ChatAllowed;
    private String FotoPath;
    private String EmailAllowed;
    private String Email;
    private String Company;
    /**
     * The tags are boxed Integers, so null can mean unset; unboxing a null tag into an int throws
     * NullPointerException.
     */
    private Integer OwnTag1;
    private Integer OwnTag2;
    private Integer OwnTag3;
    private Integer SearchTag1;
    private Integer SearchTag2;
    private Integer SearchTag3;

    /**
     * Leaves every field null until setters are called.
     */
    public Participant() {
    }

    /**
     * Arguments are assigned positionally, and eight are Strings and six are Integers, so swapping
     * two of the same type, such as Email and Company, compiles and silently stores the wrong
     * values.
     */
    public Participant(String ID, String Firstname, String Lastname, String ChatAllowed, String FotoPath, String EmailAllowed, String Email, String Company, Integer OwnTag1, Integer OwnTag2, Integer OwnTag3, Integer SearchTag1, Integer SearchTag2, Integer SearchTag3) {
        this.ID = ID;
        this.Firstname = Firstname;
        this.Lastname = Lastname;
        this.ChatAllowed = ChatAllowed;
        this.FotoPath = FotoPath;
        this.EmailAllowed = EmailAllowed;
        this.Email = Email;
        this.Company = Company;
        this.OwnTag1 = OwnTag1;
        this.OwnTag2 = OwnTag2;
        this.OwnTag3 = OwnTag3;
        this.SearchTag1 = SearchTag1;
        this.SearchTag2 = SearchTag2;
        this.SearchTag3 = SearchTag3;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFirstname() {
        return Firstname;
    }

    public void setFirstname(String Firstname) {
        this.Firstname = Firstname;
    }

    public String getLastname() {
        return Lastname;
    }

    public void setLastname(String Lastname) {
        this.Lastname = Lastname;
    }

    public String getChatAllowed() {
        return ChatAllowed;
    }

    public void setChatAllowed(String ChatAllowed) {
        this.ChatAllowed = ChatAllowed;
    }

    public String getFotoPath() {
        return FotoPath;
    }

    public void setFotoPath(String FotoPath) {
        this.FotoPath = FotoPath;
    }

    public String getEmailAllowed() {
        return EmailAllowed;
    }

    public void setEmailAllowed(String EmailAllowed) {
        this.EmailAllowed = EmailAllowed;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    /**
     * Returns the boxed value unchanged, which may be null.
     */
    public Integer getOwnTag1() {
        return OwnTag1;
    }

    public void setOwnTag1(Integer OwnTag1) {
        this.OwnTag1 = OwnTag1;
    }

    public Integer getOwnTag2() {
        return OwnTag2;
    }

    public void setOwnTag2(Integer OwnTag2) {
        this.OwnTag2 = OwnTag2;
    }

    public Integer getOwnTag3() {
        return OwnTag3;
    }

    public void setOwnTag3(Integer OwnTag3) {
        this.OwnTag3 = OwnTag3;
    }

    public Integer getSearchTag1() {
        return SearchTag1;
    }

    public void setSearchTag1(Integer SearchTag1) {
        this.SearchTag1 = SearchTag1;
    }

    public Integer getSearchTag2() {
        return SearchTag2;
    }

    public void setSearchTag2(Integer SearchTag2) {
        this.SearchTag2 = SearchTag2;
    }

    public Integer getSearchTag3() {
        return SearchTag3;
    }

    public void setSearchTag3(Integer SearchTag3) {
        this.SearchTag3 = SearchTag3;
    }
}
