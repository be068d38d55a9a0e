/*
 * Holds one package offer that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. Text values such as nomi, mb, narxi and muddati come in base, Ru and Kr
 * variants, and the ByLang getters pick one of them for a language code. Descriptions can be read
 * either passed through HtmlHelper.wrapHtml or as stored. Parceling goes through writeToParcel and
 * the Parcel constructor used by CREATOR, which must handle the same fields in the same order.
 */
package uz.pdp.ussdnew.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.settings.HtmlHelper;

public class NetworkPagerData implements Parcelable {
    /**
     * These fields have JSON keys that differ from the field names, for example nomi is read from
     * name and ussd from ussdCode; the fields below without an annotation use their own names as
     * keys.
     */
    @SerializedName(value = "name")
    private String nomi;
    @SerializedName(value = "nameRu")
    private String nomiRu;
    @SerializedName(value = "nameKr")
    private String nomiKr;
    @SerializedName(value = "hajmi")
    private String mb;
    @SerializedName(value = "hajmiRu")
    private String mbRu;
    @SerializedName(value = "hajmiKr")
    private String mbKr;
    @SerializedName(value = "price")
    private String narxi;
    @SerializedName(value = "priceRu")
    private String narxiRu;
    @SerializedName(value = "priceKr")
    private String narxiKr;
    @SerializedName(value = "muddat")
    private String muddati;
    @SerializedName(value = "muddatRu")
    private String muddatiRu;
    @SerializedName(value = "muddatKr")
    private String muddatiKr;
    @SerializedName(value = "ussdCode")
    private String ussd;
    private String order;
    private String description;
    private String descriptionRu;
    private String descriptionKr;
    /**
     * id, operator and category are Integers and stay null when the JSON lacks them.
     */
    private Integer id;
    private Integer operator;
    private Integer category;

    /**
     * Gson uses this no-argument constructor, so fields missing from the JSON remain null.
     */
    public NetworkPagerData() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a string read out of order
     * would land in the wrong field without any error. id, operator and category are not in the
     * parcel, so an object rebuilt here has them null.
     */
    protected NetworkPagerData(Parcel in) {
        nomi = in.readString();
        nomiRu = in.readString();
        nomiKr = in.readString();
        mb = in.readString();
        mbRu = in.readString();
        mbKr = in.readString();
        narxi = in.readString();
        narxiRu = in.readString();
        narxiKr = in.readString();
        muddati = in.readString();
        muddatiRu = in.readString();
        muddatiKr = in.readString();
        ussd = in.readString();
        order = in.readString();
        description = in.readString();
        descriptionRu = in.readString();
        descriptionKr = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild objects from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<NetworkPagerData> CREATOR = new Creator<NetworkPagerData>() {
        @Override
        public NetworkPagerData createFromParcel(Parcel in) {
            return new NetworkPagerData(in);
        }

        @Override
        public NetworkPagerData[] newArray(int size) {
            return new NetworkPagerData[size];
        }
    };

    /**
     * Parameter order differs from field order: id comes first, and operator and category come
     * last.
     */
    public NetworkPagerData(Integer id, String nomi, String nomiRu, String nomiKr, String mb, String mbRu,String mbKr, String narxi, String narxiRu, String narxiKr, String muddati, String muddatiRu, String muddatiKr, String ussd, String order, String description, String descriptionRu, String descriptionKr, Integer operator, Integer category) {
        this.id = id;
        this.nomi = nomi;
        this.nomiRu = nomiRu;
        this.nomiKr = nomiKr;
        this.mb = mb;
        this.mbRu = mbRu;
        this.mbKr = mbKr;
        this.narxi = narxi;
        this.narxiRu = narxiRu;
        this.narxiKr = narxiKr;
        this.muddati = muddati;
        this.muddatiRu = muddatiRu;
        this.muddatiKr = muddatiKr;
        this.ussd = ussd;
        this.order = order;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.operator = operator;
        this.category = category;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCategory() {
        return category;
    }

    /**
     * Returns the stored description text unchanged, without HtmlHelper.wrapHtml. "uz" maps to the Kr variant,
     * and "en" or any unknown code returns the base text. A null lang throws NullPointerException.
     */
    public String getDescByLang(String lang) {
        switch (lang) {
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
     * Passes the stored description through HtmlHelper.wrapHtml. Use getDescriptionOriginal when the raw value
     * is needed.
     */
    public String getDescription() {
        return HtmlHelper.wrapHtml(description);
    }

    /**
     * Kr variant of getDescription; the Original getters return the same fields as stored.
     */
    public String getDescriptionKr() {
        return HtmlHelper.wrapHtml(descriptionKr);
    }

    public String getDescriptionKrOriginal() {
        return descriptionKr;
    }

    public String getDescriptionOriginal() {
        return description;
    }

    /**
     * Wraps descriptionRu, while getDescByLang("ru") returns the same field without wrapping.
     */
    public String getDescriptionRu() {
        return HtmlHelper.wrapHtml(descriptionRu);
    }

    public String getDescriptionRuOriginal() {
        return descriptionRu;
    }

    public Integer getId() {
        return id;
    }

    public String getMb() {
        return mb;
    }

    /**
     * Same mapping as getDescByLang: getMbByLang("ru") returns mbRu, "uz" returns mbKr, and "en"
     * or an unknown code such as "fr" returns mb.
     */
    public String getMbByLang(String lang) {
        switch (lang) {
            case "ru":
                return mbRu;
            case "uz":
                return mbKr;
            case "en":
            default:
                return mb;
        }
    }

    public String getMbKr() {
        return mbKr;
    }

    public String getMbRu() {
        return mbRu;
    }

    public String getMuddati() {
        return muddati;
    }

    /**
     * Chooses muddatiRu, muddatiKr or muddati the same way; a null lang throws
     * NullPointerException from the String switch.
     */
    public String getMuddatiByLang(String lang) {
        switch (lang) {
            case "ru":
                return muddatiRu;
            case "uz":
                return muddatiKr;
            case "en":
            default:
                return muddati;
        }
    }

    public String getMuddatiKr() {
        return muddatiKr;
    }

    public String getMuddatiRu() {
        return muddatiRu;
    }

    public String getNarxi() {
        return narxi;
    }

    /**
     * Picks the narxi variant by language; the value comes back as the stored string with no
     * number formatting.
     */
    public String getNarxiByLang(String lang) {
        switch (lang) {
            case "ru":
                return narxiRu;
            case "uz":
                return narxiKr;
            case "en":
            default:
                return narxi;
        }
    }

    public String getNarxiKr() {
        return narxiKr;
    }

    public String getNarxiRu() {
        return narxiRu;
    }

    public String getNomi() {
        return nomi;
    }

    /**
     * Picks the nomi variant by language, with the same fallback to the base value for "en" and
     * unknown codes.
     */
    public String getNomiByLang(String lang) {
        switch (lang) {
            case "ru":
                return nomiRu;
            case "uz":
                return nomiKr;
            case "en":
            default:
                return nomi;
        }
    }

    public String getNomiKr() {
        return nomiKr;
    }

    public String getNomiRu() {
        return nomiRu;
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

    public void setMb(String mb) {
        this.mb = mb;
    }

    public void setMbKr(String mbKr) {
        this.mbKr = mbKr;
    }

    public void setMbRu(String mbRu) {
        this.mbRu = mbRu;
    }

    public void setMuddati(String muddati) {
        this.muddati = muddati;
    }

    public void setMuddatiKr(String muddatiKr) {
        this.muddatiKr = muddatiKr;
    }

    public void setMuddatiRu(String muddatiRu) {
        this.muddatiRu = muddatiRu;
    }

    public void setNarxi(String narxi) {
        this.narxi = narxi;
    }

    public void setNarxiKr(String narxiKr) {
        this.narxiKr = narxiKr;
    }

    public void setNarxiRu(String narxiRu) {
        this.narxiRu = narxiRu;
    }

    public void setNomi(String nomi) {
        this.nomi = nomi;
    }

    public void setNomiKr(String nomiKr) {
        this.nomiKr = nomiKr;
    }

    public void setNomiRu(String nomiRu) {
        this.nomiRu = nomiRu;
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

    /**
     * Writes exactly seventeen strings in the order the Parcel constructor reads them; adding a
     * field means adding it at the same position in both places. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nomi);
        dest.writeString(nomiRu);
        dest.writeString(nomiKr);
        dest.writeString(mb);
        dest.writeString(mbRu);
        dest.writeString(mbKr);
        dest.writeString(narxi);
        dest.writeString(narxiRu);
        dest.writeString(narxiKr);
        dest.writeString(muddati);
        dest.writeString(muddatiRu);
        dest.writeString(muddatiKr);
        dest.writeString(ussd);
        dest.writeString(order);
        dest.writeString(description);
        dest.writeString(descriptionRu);
        dest.writeString(descriptionKr);
    }
}
