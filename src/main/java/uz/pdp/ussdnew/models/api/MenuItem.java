/*
 * Holds one menu entry with an id, a bot link, an email and an info text in three language
 * variants. It is a mutable holder filled by its constructor, its setters or Gson, with no checks
 * on any value.
 */
package uz.pdp.ussdnew.models.api;

public class MenuItem {
    
    private Integer id;
    private String botUrl;
    private String email;
    /**
     * The info text has three parallel fields, info, infoRu and infoKr, each read on its own. A
     * caller chooses one, and any of them may be null when the source left it out.
     */
    private String info;
    private String infoRu;
    private String infoKr;
    
    public MenuItem() {
    }
    
    /**
     * Arguments map to fields in declared order, so swapping two String arguments compiles but
     * stores the texts in the wrong fields.
     */
    public MenuItem(Integer id, String botUrl, String email, String info, String infoRu, String infoKr) {
        this.id = id;
        this.botUrl = botUrl;
        this.email = email;
        this.info = info;
        this.infoRu = infoRu;
        this.infoKr = infoKr;
    }
    
    public String getBotUrl() {
        return botUrl;
    }
    
    public String getEmail() {
        return email;
    }
    
    public Integer getId() {
        return id;
    }
    
    public String getInfo() {
        return info;
    }
    
    public String getInfoKr() {
        return infoKr;
    }
    
    public String getInfoRu() {
        return infoRu;
    }
    
    public void setBotUrl(String botUrl) {
        this.botUrl = botUrl;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    public void setInfo(String info) {
        this.info = info;
    }
    
    public void setInfoKr(String infoKr) {
        this.infoKr = infoKr;
    }
    
    public void setInfoRu(String infoRu) {
        this.infoRu = infoRu;
    }
}
