/*
 * Holds one contact entry that Gson fills from JSON, with a name in three variants, a tel value,
 * an order string and an operator number. Gson reads and writes the fields directly, so the JSON
 * keys come from the SerializedName annotations, and the wrapping done in getName and getNameRu
 * never reaches serialized output. Every field has a plain setter, and the Original getters let a
 * caller read each name variant without the wrapping.
 */
package uz.pdp.ussdnew.models;

import com.google.gson.annotations.SerializedName;

import app.settings.HtmlHelper;

public class ContactData {
    private Integer id;
    /**
     * The three name fields are read from the JSON keys description, descriptionRu and
     * descriptionKr, not from keys that match their own names.
     */
    @SerializedName("description")
    private String name;
    @SerializedName(value = "descriptionRu")
    private String nameRu;
    @SerializedName(value = "descriptionKr")
    private String nameKr;
    @SerializedName("ussdOrPhone")
    private String tel;
    private String order;
    private Integer operator;

    /**
     * Gson calls this constructor, so fields absent from the JSON stay null.
     */
    public ContactData() {
    }

    public ContactData(Integer id, String name, String nameRu, String nameKr, String tel, String order, Integer operator) {
        this.id = id;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.tel = tel;
        this.order = order;
        this.operator = operator;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns name passed through HtmlHelper.wrapHtml. Use getNameOriginal for the stored value, for example
     * when copying or saving it.
     */
    public String getName() {
        return HtmlHelper.wrapHtml(name);
    }

    /**
     * Unlike getName and getNameRu, this returns the stored value without passing it through
     * HtmlHelper.wrapHtml, so it matches getNameKrOriginal.
     */
    public String getNameKr() {
        return nameKr;
    }

    public String getNameKrOriginal() {
        return nameKr;
    }

    public String getNameOriginal() {
        return name;
    }

    public String getNameRu() {
        return HtmlHelper.wrapHtml(nameRu);
    }

    public String getNameRuOriginal() {
        return nameRu;
    }

    public Integer getOperator() {
        return operator;
    }

    public String getOrder() {
        return order;
    }

    public String getTel() {
        return tel;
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

    public void setTel(String tel) {
        this.tel = tel;
    }
}
