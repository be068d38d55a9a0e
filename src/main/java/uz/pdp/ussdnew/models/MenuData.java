/*
 * Holds three url strings, a base one plus Ru and Kr variants, with no logic of its own; the
 * no-argument constructor leaves all three null until they are set.
 */
package uz.pdp.ussdnew.models;

public class MenuData {
    private String url;
    private String urlRu;
    private String urlKr;

    public MenuData() {
    }

    public MenuData(String url, String urlRu, String urlKr) {
        this.url = url;
        this.urlRu = urlRu;
        this.urlKr = urlKr;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlKr() {
        return urlKr;
    }

    public String getUrlRu() {
        return urlRu;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlKr(String urlKr) {
        this.urlKr = urlKr;
    }

    public void setUrlRu(String urlRu) {
        this.urlRu = urlRu;
    }
}
