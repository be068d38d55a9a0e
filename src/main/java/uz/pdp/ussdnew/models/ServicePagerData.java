/*
 * Holds one service page entry: names and descriptions in three languages, a USSD code, an order
 * string, and operator and category values. It is filled by Gson, the field constructor or a
 * Parcel. The plain description getters return the stored text through HtmlHelper.wrapHtml, while
 * the Original getters and getDescByLang return it unchanged. The Parcel round trip carries only
 * the eight string fields, so id, operator and category come back null after unparcelling.
 */
package uz.pdp.ussdnew.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.HtmlHelper;
import com.google.gson.annotations.SerializedName;

public class ServicePagerData implements Parcelable {

    public static final Creator<ServicePagerData> CREATOR = new Creator<ServicePagerData>() {
        @Override
        public ServicePagerData createFromParcel(Parcel in) {
            return new ServicePagerData(in);
        }

        @Override
        public ServicePagerData[] newArray(int size) {
            return new ServicePagerData[size];
        }
    };
    private Integer id;
    private String description;
    private String descriptionRu;
    private String descriptionKr;
    private String name;
    private String nameRu;
    private String nameKr;
    /**
     * Gson fills ussd from the JSON key ussdCode, and the other fields use their own names.
     */
    @SerializedName("ussdCode")
    private String ussd;
    private String order;
    private Integer operator;
    private Integer category;

    /**
     * Reads the strings in exactly the order writeToParcel writes them, from description first to
     * order last. Any mismatch shifts every later value into the wrong field. id, operator and
     * category are not read and stay null.
     */
    protected ServicePagerData(Parcel in) {
        description = in.readString();
        descriptionRu = in.readString();
        descriptionKr = in.readString();
        name = in.readString();
        nameRu = in.readString();
        nameKr = in.readString();
        ussd = in.readString();
        order = in.readString();
    }

    public ServicePagerData(Integer id, String description, String descriptionRu, String descriptionKr, String name, String nameRu, String nameKr, String ussd, String order, Integer operator, Integer category) {
        this.id = id;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.ussd = ussd;
        this.order = order;
        this.operator = operator;
        this.category = category;
    }

    public ServicePagerData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCategory() {
        return category;
    }

    /**
     * Returns the raw description for the language: "ru" gives descriptionRu, "uz" gives
     * descriptionKr, and "en" or any other code gives description. Unlike getDescription, no
     * wrapHtml call happens here. A null language throws NullPointerException in the switch.
     */
    public String getDescByLang(String language){
        switch (language) {
            case "ru":
                return descriptionRu;
            case "uz":
                return descriptionKr;
            case "en":
            default:
                return description;
        }
    }

    /**
     * Each of the three plain description getters returns HtmlHelper.wrapHtml of its field.
     * Callers that need the stored text use the Original variants instead.
     */
    public String getDescription() {
        return HtmlHelper.wrapHtml(description);
    }

    public String getDescriptionKr() {
        return HtmlHelper.wrapHtml(descriptionKr);
    }
    public String getDescriptionKrOriginal() {
        return descriptionKr;
    }

    public String getDescriptionOriginal() {
        return description;
    }

    public String getDescriptionRu() {
        return HtmlHelper.wrapHtml(descriptionRu);
    }
    public String getDescriptionRuOriginal() {
        return descriptionRu;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the same language mapping as getDescByLang, applied to the three name fields.
     */
    public String getNameByLang(String language){
        switch (language) {
            case "ru":
                return nameRu;
            case "uz":
                return nameKr;
            case "en":
            default:
                return name;
        }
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

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionKr(String descriptionKr) {
        this.descriptionKr = descriptionKr;
    }

    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight strings that the Parcel constructor must read back in this same order. A
        // new field has to be added on both sides at the same position.
        dest.writeString(description);
        dest.writeString(descriptionRu);
        dest.writeString(descriptionKr);
        dest.writeString(name);
        dest.writeString(nameRu);
        dest.writeString(nameKr);
        dest.writeString(ussd);
        dest.writeString(order);
    }
}
