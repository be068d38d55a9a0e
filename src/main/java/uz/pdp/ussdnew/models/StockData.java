/*
 * Holds one StockData entry filled by Gson or the field constructor. It carries names,
 * descriptions, urls and images in several languages, an int operator value and a date string.
 * getDescByLang chooses among the ru, en and Kr descriptions and returns them HTML-wrapped through
 * the plain getters. getNameByLang uses the same choice but returns the raw names.
 */
package uz.pdp.ussdnew.models;

import app.settings.HtmlHelper;
import com.google.gson.annotations.SerializedName;

public class StockData {
    private Integer id;
    private String image;
    private String imageRu;
    private String name;
    private String nameRu;
    private String nameKr;
    private String description;
    private String descriptionRu;
    private String descriptionKr;
    /**
     * operator is a primitive int, so it reads 0 when the JSON has no such key, where the other
     * models use a nullable Integer.
     */
    private int operator;
    /**
     * This field is exposed through getTime and setTime, and the constructor takes it as its time
     * argument.
     */
    @SerializedName("date")
    private String date;
    private String url;
    private String urlRu;

    public StockData() {
    }

    /**
     * Argument order differs from the field order: nameKr comes before nameRu, descriptionKr
     * before descriptionRu, and image and imageRu come last. Callers must match this signature
     * rather than the field list.
     */
    public StockData(Integer id, String name, String nameKr, String nameRu, String description, String descriptionKr, String descriptionRu, int operator, String time, String url, String urlRu, String image, String imageRu) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.operator = operator;
        this.date = time;
        this.url = url;
        this.urlRu = urlRu;
        this.imageRu = imageRu;
    }

    /**
     * Maps "ru" to getDescriptionRu, "en" to getDescription, and any other code, including "uz",
     * to getDescriptionKr. The result therefore always passes through HtmlHelper.wrapHtml. A null
     * language throws NullPointerException.
     */
    public String getDescByLang(String language){
        if (language.equals("ru"))return getDescriptionRu();
        else if(language.equals("en")) return getDescription();
        return getDescriptionKr();
    }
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

    public String getImage() {
        return image;
    }

    public String getImageRu() {
        return imageRu;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the same mapping as getDescByLang but returns the raw name fields with no wrapping.
     */
    public String getNameByLang(String language){
        if (language.equals("ru"))return nameRu;
        else if(language.equals("en")) return name;
        return nameKr;
    }

    public String getNameKr() {
        return nameKr;
    }

    public String getNameRu() {
        return nameRu;
    }

    public int getOperator() {
        return operator;
    }

    public String getTime() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlRu() {
        return urlRu;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageRu(String imageRu) {
        this.imageRu = imageRu;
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

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setTime(String time) {
        this.date = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlRu(String urlRu) {
        this.urlRu = urlRu;
    }
}
