/*
 * Holds one tariff category, with an id, names in three languages, an order string and an operator
 * value, filled by Gson or the field constructor. There is no language picker, so callers choose
 * between getName, getNameRu and getNameKr themselves.
 */
package uz.pdp.ussdnew.models;

public class TarifCategory {

    private Integer id;
    private String name;
    private String nameRu;
    private String nameKr;
    private String order;
    private Integer operator;

    /**
     * Arguments follow the field order, with nameRu before nameKr, and order passed as text rather
     * than a number.
     */
    public TarifCategory(Integer id, String name, String nameRu, String nameKr, String order, Integer operator) {
        this.id = id;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.order = order;
        this.operator = operator;
    }

    public TarifCategory(){}

    public Integer getId() {
        return id;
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
