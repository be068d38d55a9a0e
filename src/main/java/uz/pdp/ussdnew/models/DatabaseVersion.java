package uz.pdp.ussdnew.models;

/**
 * Gson model of one database version entry; the stored version is the one sent when asking for
 * the changes made after it.
 */
public class DatabaseVersion {

    /**
     * Boxed, so a field missing from the JSON stays null instead of becoming 0.
     */
    private Integer id;
    private Integer version;

    public DatabaseVersion() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
