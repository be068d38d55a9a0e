/*
 * Holds one tariff entry: two image strings, names, descriptions and batafsil text in three
 * languages, a USSD code, an order string, operator and category values, and the price, minut, sms
 * and network amounts. It is filled by Gson or the field constructor. Each text group has raw
 * Original getters, plain getters wrapped by HtmlHelper.wrapHtml, and a ByLang picker that sends
 * "ru", "uz" and any other code to the Ru, Kr and base fields. getDescByLang builds its own themed
 * HTML page instead of calling wrapHtml.
 */
package uz.pdp.ussdnew.models;

import app.settings.HtmlHelper;
import com.google.gson.annotations.SerializedName;

public class TarifData {

    private Integer id;
    /**
     * Gson fills img from the JSON key image and ussd from ussdCode, while imageRu's annotation
     * matches its own name.
     */
    @SerializedName("image")
    private String img;
    @SerializedName("imageRu")
    private String imageRu;
    private String name;
    private String nameRu;
    private String nameKr;
    private String description;
    private String descriptionRu;
    private String descriptionKr;
    private String batafsil;
    private String batafsilRu;
    private String batafsilKr;
    @SerializedName("ussdCode")
    private String ussd;
    private String order;
    private Integer operator;
    private Integer category;
    /**
     * The four amounts are nullable Integers, so a missing JSON key leaves them null, and unboxing
     * one into an int would throw NullPointerException.
     */
    private Integer price;
    private Integer minut;
    private Integer sms;
    private Integer network;

    /**
     * imageRu comes last in the list.
     */
    public TarifData(Integer id, String img, String name, String nameRu, String nameKr, String description, String descriptionRu, String descriptionKr, String batafsil, String batafsilRu, String batafsilKr, String ussd, String order, Integer operator, Integer category, Integer price, Integer minut, Integer sms, Integer network, String imageRu) {
        // Arguments map onto fields by name: img is second, and the name, description and batafsil
        // groups each come in base, Ru, Kr order.
        this.id = id;
        this.img = img;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.batafsil = batafsil;
        this.batafsilRu = batafsilRu;
        this.batafsilKr = batafsilKr;
        this.ussd = ussd;
        this.order = order;
        this.operator = operator;
        this.category = category;
        this.price = price;
        this.minut = minut;
        this.sms = sms;
        this.network = network;
        this.imageRu = imageRu;
    }
    public TarifData(){}

    public String getBatafsil(){
        return HtmlHelper.wrapHtml(batafsil);
    }
    /**
     * Returns wrapped text through the plain getters: "ru" goes to getBatafsilRu, "uz" to
     * getBatafsilKr, and "en" or any other code to getBatafsil. A null language throws
     * NullPointerException in the switch.
     */
    public String getBatafsilByLang(String language){
        switch (language) {
            case "ru":
                return getBatafsilRu();
            case "uz":
                return getBatafsilKr();
            case "en":
            default:
                return getBatafsil();
        }
    }

    public String getBatafsilKr() {
        return HtmlHelper.wrapHtml(batafsilKr);
    }

    /**
     * This getter and getBatafsilOriginal return the stored text without passing it through
     * wrapHtml.
     */
    public String getBatafsilKrOriginal() { return batafsilKr; }

    public String getBatafsilOriginal() { return batafsil; }

    public String getBatafsilRu() {
        return HtmlHelper.wrapHtml(batafsilRu);
    }
    public String getBatafsilRuOriginal() {
        return batafsilRu;
    }

    public Integer getCategory() {
        return category;
    }

    // Wraps the description in an HTML page whose colors follow the current theme
    public String getDescByLang(String language){
        // The white-background style is the default. The dark style applies only when
        // HtmlHelper.backgroundColor equals "#424242" exactly, and a null backgroundColor would
        // throw here.
        String bg = "<head><style>* {background-color:#ffffff; color:#000000;}</style></head>";
        if (HtmlHelper.backgroundColor.equals("#424242")) bg = "<head><style>* {background-color:#1E1E1E; color:#ffffff;}</style></head>";
        // Example: with backgroundColor "#424242" and language "uz", the result is the dark-style
        // head, then "<body>", descriptionKr and "</body>". A null description field is appended
        // as the text "null" by string concatenation.
        switch (language) {
            case "ru":
                return bg + "<body>" + descriptionRu + "</body>";
            case "uz":
                return bg + "<body>" + descriptionKr + "</body>";
            case "en":
            default:
                return bg + "<body>" + description + "</body>";
        }
    }
    /**
     * These plain description getters use HtmlHelper.wrapHtml, not the local head and body markup
     * that getDescByLang builds.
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

    public String getImageRu() {
        return imageRu;
    }

    public String getImg() {
        return img;
    }

    public Integer getMinut() {
        return minut;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the same mapping as getBatafsilByLang but returns the raw names with no HTML wrapping.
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

    public Integer getNetwork() {
        return network;
    }

    public Integer getOperator() {
        return operator;
    }

    public String getOrder() {
        return order;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getSms() {
        return sms;
    }

    public String getUssd() {
        return ussd;
    }

    public void setBatafsil(String batafsil) {
        this.batafsil = batafsil;
    }

    public void setBatafsilKr(String batafsilKr) {
        this.batafsilKr = batafsilKr;
    }

    public void setBatafsilRu(String batafsilRu) {
        this.batafsilRu = batafsilRu;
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

    public void setImageRu(String imageRu) {
        this.imageRu = imageRu;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMinut(Integer minut) {
        this.minut = minut;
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

    public void setNetwork(Integer network) {
        this.network = network;
    }

    public void setOperator(Integer operator) {
        this.operator = operator;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setSms(Integer sms) {
        this.sms = sms;
    }

    public void setUssd(String ussd) {
        this.ussd = ussd;
    }

}
