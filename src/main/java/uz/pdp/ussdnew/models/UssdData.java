/*
 * Holds one USSD record with an id, a name in three language variants, the code string, an order
 * value and an operator number, filled either through the full constructor or by Gson from JSON.
 * Instances are plain mutable holders, so any setter changes the record in place for every holder
 * of the reference.
 */
package uz.pdp.ussdnew.models;

import com.google.gson.annotations.SerializedName;

public class UssdData {
    
    private Integer id;
    private String name;
    private String nameRu;
    private String nameKr;
    /**
     * Gson reads and writes this field under the JSON key "ussdCode", so renaming the Java field
     * does not change the wire format.
     */
    @SerializedName("ussdCode")
    private String ussd;
    /**
     * Kept as text rather than a number, so any comparison of two orders is by string unless
     * converted first.
     */
    private String order;
    private Integer operator;
    
    /**
     * Empty constructor leaves every field null until setters run or Gson fills them.
     */
    public UssdData() {
    }
    
    public UssdData(Integer id, String name, String nameRu, String nameKr, String ussd, String order, Integer operator) {
        this.id = id;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.ussd = ussd;
        this.order = order;
        this.operator = operator;
    }
    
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
    
    public String getUssd() {
        return ussd;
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
    
    public void setUssd(String ussd) {
        this.ussd = ussd;
    }
}
