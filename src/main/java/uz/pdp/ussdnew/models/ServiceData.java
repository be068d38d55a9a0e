/*
 * Plain data holder for one service entry, with name and info text in three languages, an order
 * string and an operator value. It is filled by Gson or the field constructor, and getInfoByLang
 * picks the info text that matches a language code.
 */
package uz.pdp.ussdnew.models;

public class ServiceData {
    private Integer id;
    private String name;
    private String nameRu;
    private String nameKr;
    private String info;
    private String infoRu;
    private String infoKr;
    private String order;
    private Integer operator;

    /**
     * Arguments map one to one onto the fields in their declared order, with the Ru variant before
     * the Kr variant in each pair.
     */
    public ServiceData(Integer id, String name, String nameRu, String nameKr, String info, String infoRu, String infoKr, String order, Integer operator) {
        this.id = id;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.info = info;
        this.infoRu = infoRu;
        this.infoKr = infoKr;
        this.order = order;
        this.operator = operator;
    }

    public ServiceData(){}

    public Integer getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Maps "ru" to infoRu and "uz" to infoKr, while "en" and any other code fall through to info.
     * So an unknown code gets the base field here, whereas OperatorData.getDescriptionByLang
     * returns its Kr field. A null language makes the String switch throw NullPointerException.
     */
    public String getInfoByLang(String language){
        switch (language) {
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
