/*
 * Holds one network entry with an id, an operator number, a name and an info text each in three
 * variants, and an order value kept as a String. getInfoByLang is the only method with logic: it
 * picks one of the three info texts by language code. The names have no by-language getter and are
 * read one variant at a time.
 */
package uz.pdp.ussdnew.models;

public class NetworkData {
    private Integer id;
    private Integer operator;
    private String name;
    private String nameRu;
    private String nameKr;
    private String info;
    private String infoRu;
    private String infoKr;
    private String order;

    public NetworkData() {
    }

    public NetworkData(Integer id, Integer operator, String name, String nameRu, String nameKr, String info, String infoRu, String infoKr, String order) {
        this.id = id;
        this.operator = operator;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.info = info;
        this.infoRu = infoRu;
        this.infoKr = infoKr;
        this.order = order;
    }

    public Integer getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Maps "ru" to infoRu and "uz" to infoKr; "en" and every unmatched code fall through to info,
     * so getInfoByLang("de") returns info. A null lang throws NullPointerException, because a
     * switch on a String calls hashCode on it.
     */
    public String getInfoByLang(String lang) {
        switch (lang) {
            case "ru":
                return infoRu;
            case "uz":
                return infoKr;
            case "en":
            default:
                return info;
        }
    }

    public String getInfoKr() {
        return infoKr;
    }

    public String getInfoRu() {
        return infoRu;
    }

    public String getName() {
        return name;
    }

    public String getNameKr() {
        return nameKr;
    }

    public String getNameRu() {
        return nameRu;
    }

    public Integer getOperator() {
        return operator;
    }

    public String getOrder() {
        return order;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNameKr(String nameKr) {
        this.nameKr = nameKr;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public void setOperator(Integer operator) {
        this.operator = operator;
    }

    public void setOrder(String order) {
        this.order = order;
    }

}
