/*
 * Holds one mobile operator's display data and USSD codes. It can be filled by Gson from JSON,
 * where three fields take other JSON keys, by the nine-argument constructor, or by unpacking a
 * Parcel. writeToParcel packs ten strings into one array and three ints into another, and the
 * Parcel constructor reads them back by position. The two must stay in step so CREATOR can rebuild
 * an equal object after the instance passes through a Parcel.
 */
package uz.pdp.ussdnew.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OperatorData implements Parcelable {

    /**
     * CREATOR is the static field Android looks up to rebuild OperatorData from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray just allocates a typed
     * array.
     */
    public static final Creator<OperatorData> CREATOR = new Creator<OperatorData>() {
        @Override
        public OperatorData createFromParcel(Parcel in) {
            return new OperatorData(in);
        }

        @Override
        public OperatorData[] newArray(int size) {
            return new OperatorData[size];
        }
    };
    private int id;
    private String description;
    private String descriptionRu;
    private String descriptionKr;
    private String name;
    private String originalName;
    /**
     * Gson reads this field from the JSON key balansUssd. Likewise smsQoldiq comes from smsUssd
     * and daqiqaQoldiq from daqiqaUssd, while the other fields use their own names as keys.
     */
    @SerializedName("balansUssd")
    private String balans;
    private String networkUssd;
    @SerializedName("smsUssd")
    private String smsQoldiq;
    @SerializedName("daqiqaUssd")
    private String daqiqaQoldiq;
    private String cabinet;
    private int color;
    private int image;

    public OperatorData(Parcel in) {
        // The sizes must equal what writeToParcel wrote, ten strings and three ints, because
        // readStringArray and readIntArray throw when the parcel's array length differs. Adding a
        // field means changing both these sizes and the write arrays.
        String[] strings = new String[10];
        int[] ints = new int[3];
        in.readStringArray(strings);
        in.readIntArray(ints);

        // Indexes follow the write order in writeToParcel, so strings[9] is originalName and
        // ints[2] is image. Reordering one side without the other silently swaps values between
        // fields.
        description   = strings[0];
        descriptionRu = strings[1];
        descriptionKr = strings[2];
        name          = strings[3];
        balans        = strings[4];
        networkUssd   = strings[5];
        smsQoldiq     = strings[6];
        daqiqaQoldiq  = strings[7];
        cabinet       = strings[8];
        originalName  = strings[9];
        id            = ints[0];
        color         = ints[1];
        image         = ints[2];
    }

    /**
     * Leaves cabinet and originalName null and color and image at 0. The Integer id is unboxed
     * into an int, so passing null throws NullPointerException.
     */
    public OperatorData(Integer id, String description, String descriptionRu, String descriptionKr, String name, String balans, String networkUssd, String smsQoldiq, String daqiqaQoldiq) {
        this.id = id;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.name = name;
        this.balans = balans;
        this.networkUssd = networkUssd;
        this.smsQoldiq = smsQoldiq;
        this.daqiqaQoldiq = daqiqaQoldiq;
    }
    public OperatorData(){}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBalans() {
        return balans;
    }

    public String getCabinet() {
        return cabinet;
    }

    public int getColor() {
        return color;
    }

    public String getDaqiqaQoldiq() {
        return daqiqaQoldiq;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns descriptionRu for "ru", description for "en", and descriptionKr for every other
     * code, including "uz". A null language throws NullPointerException at the first equals call.
     */
    public String getDescriptionByLang(String language){
        if (language.equals("ru")) return descriptionRu;
        else if(language.equals("en")) return description;
        return descriptionKr;
    }

    public String getDescriptionKr() {
        return descriptionKr;
    }
    /**
     * The Original getters return the same raw fields as the plain getters, since this class never
     * wraps its descriptions in HTML.
     */
    public String getDescriptionKrOriginal() {
        return descriptionKr;
    }

    public String getDescriptionOriginal() {
        return description;
    }

    public String getDescriptionRu() {
        return descriptionRu;
    }
    public String getDescriptionRuOriginal() {
        return descriptionRu;
    }

    /**
     * Boxes the primitive id, so the result is never null and an unset id reads as 0.
     */
    public Integer getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNetworkUssd() {
        return networkUssd;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getSmsQoldiq() {
        return smsQoldiq;
    }

    public void setBalans(String balans) {
        this.balans = balans;
    }

    public void setCabinet(String cabinet) {
        this.cabinet = cabinet;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDaqiqaQoldiq(String daqiqaQoldiq) {
        this.daqiqaQoldiq = daqiqaQoldiq;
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

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkUssd(String networkUssd) {
        this.networkUssd = networkUssd;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setSmsQoldiq(String smsQoldiq) {
        this.smsQoldiq = smsQoldiq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This array order fixes the indexes the Parcel constructor reads back. Null entries are
        // allowed, since each string is written one by one.
        dest.writeStringArray(new String[]{description, descriptionRu, descriptionKr, name, balans, networkUssd, smsQoldiq, daqiqaQoldiq, cabinet, originalName});
        dest.writeIntArray(new int[]{id,color,image});
    }
}
