/*
 * Holds one news item that Gson fills from JSON: an id, a name and a description in three
 * variants, a company, a date string kept in time, and url and image links. getDescByLang and
 * getNameByLang choose a variant by language code, and the description getters pass text through
 * HtmlHelper.wrapHtml while the Original getters return it as stored. url and image have only base
 * and Ru fields, with no Kr field.
 */
package uz.pdp.ussdnew.models;

import com.google.gson.annotations.SerializedName;

import app.settings.HtmlHelper;

public class NewsData {
    private Integer id;
    private String image;
    private String name;
    private String nameKr;
    private String nameRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String company;
    /**
     * time is read from and written to the JSON key date; all other fields use their own names as
     * keys.
     */
    @SerializedName(value = "date")
    private String time;
    private String url;
    private String urlRu;
    private String imageRu;

    /**
     * Gson calls this constructor, so fields missing from the JSON stay null.
     */
    public NewsData() {
    }

    /**
     * Parameter order differs from field order: the names run name, nameKr, nameRu, and image and
     * imageRu come last, after the urls.
     */
    public NewsData(Integer id, String name, String nameKr, String nameRu, String description, String descriptionKr, String descriptionRu, String company, String time, String url, String urlRu, String image, String imageRu) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.nameKr = nameKr;
        this.nameRu = nameRu;
        this.description = description;
        this.descriptionKr = descriptionKr;
        this.descriptionRu = descriptionRu;
        this.company = company;
        this.time = time;
        this.url = url;
        this.urlRu = urlRu;
        this.imageRu = imageRu;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Language fallback differs from the network models. Only "ru" and "en" are matched
     * explicitly, and every other code, including "uz", returns the Kr text. Every result is
     * passed through HtmlHelper.wrapHtml. A null lang throws NullPointerException.
     */
    public String getDescByLang(String lang) {
        if (lang.equals("ru")) {
            return getDescriptionRu();
        } else if (lang.equals("en")) {
            return getDescription();
        }
        return getDescriptionKr();
    }

    /**
     * Base description passed through HtmlHelper.wrapHtml; getDescByLang returns this for "en"
     * only.
     */
    public String getDescription() {
        return HtmlHelper.wrapHtml(description);
    }

    /**
     * Returned by getDescByLang for "uz" and for every code other than "ru" and "en", for example
     * "fr".
     */
    public String getDescriptionKr() {
        return HtmlHelper.wrapHtml(descriptionKr);
    }

    /**
     * The Original getters skip the wrapping and return the stored text, null included.
     */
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
     * Uses the same mapping as getDescByLang, but returns the stored names without passing them
     * through HtmlHelper.wrapHtml.
     */
    public String getNameByLang(String lang) {
        if (lang.equals("ru")) {
            return nameRu;
        } else if (lang.equals("en")) {
            return name;
        }
        return nameKr;
    }

    public String getNameKr() {
        return nameKr;
    }

    public String getNameRu() {
        return nameRu;
    }

    /**
     * Returns the date text exactly as received; no parsing is done here.
     */
    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlRu() {
        return urlRu;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlRu(String urlRu) {
        this.urlRu = urlRu;
    }
}
