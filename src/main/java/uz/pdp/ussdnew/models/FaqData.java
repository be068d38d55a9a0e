/*
 * Holds one FAQ entry that Gson fills from JSON: an id, a name and a description each in three
 * variants, a sort position and an operator number. The three description getters each build a
 * full HTML page whose colors depend on the shared static HtmlHelper.backgroundColor, read at each
 * call, so the same entry renders differently after that value changes. The Original getters
 * return the stored description text, which is also what Gson reads and writes, since it works on
 * fields. Names are returned as stored.
 */
package uz.pdp.ussdnew.models;

import com.google.gson.annotations.SerializedName;

import app.settings.HtmlHelper;

public class FaqData {
    private int id;
    /**
     * name, nameRu and nameKr carry no SerializedName, so their JSON keys are the field names
     * themselves.
     */
    private String name;
    private String nameRu;
    private String nameKr;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "descriptionRu")
    private String descriptionRu;
    @SerializedName(value = "descriptionKr")
    private String descriptionKr;
    /**
     * The field is ord, but its accessors are getOrder and setOrder; an ord or operator missing
     * from the JSON leaves the int at 0.
     */
    @SerializedName(value = "ord")
    private int ord;
    @SerializedName(value = "operator")
    private int operator;

    public FaqData() {
    }

    public FaqData(int id, String name, String nameRu, String nameKr, String description, String descriptionRu, String descriptionKr, int ord, int operator) {
        this.id = id;
        this.name = name;
        this.nameRu = nameRu;
        this.nameKr = nameKr;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
        this.ord = ord;
        this.operator = operator;
    }

    /**
     * Builds a complete HTML fragment. When HtmlHelper.backgroundColor equals "#424242" it uses
     * light text on a dark background, otherwise black on white. A null description is
     * concatenated as the text "null".
     */
    public String getDescription() {
        String head = "";
        if (HtmlHelper.backgroundColor.equals("#424242")) {
            head = "<head><style>* {background-color:#1E1E1E; color:#ffffff;}</style></head>";
        } else {
            head = "<head><style>* {background-color:#ffffff; color:#000000;}</style></head>";
        }
        // The description text is inserted unchanged, so any markup it contains becomes part of
        // the page body.
        head+="<body>" +
                description +
                "</body>";
        return head;
    }

    /**
     * Builds the same page as getDescription with descriptionKr in the body;
     * HtmlHelper.backgroundColor must be non-null here, since equals is called on it.
     */
    public String getDescriptionKr() {
        String head = "";
        if (HtmlHelper.backgroundColor.equals("#424242")) {
            head = "<head><style>* {background-color:#1E1E1E; color:#ffffff;}</style></head>";
        } else {
            head = "<head><style>* {background-color:#ffffff; color:#000000;}</style></head>";
        }
        head+="<body>" +
                descriptionKr +
                "</body>";
        return head;
    }

    public String getDescriptionKrOriginal() {
        return descriptionKr;
    }

    public String getDescriptionOriginal() {
        return description;
    }

    /**
     * Builds the same page around descriptionRu; any other backgroundColor value, including
     * null-free variants that differ by one character, selects the black-on-white style.
     */
    public String getDescriptionRu() {
        String head = "";
        if (HtmlHelper.backgroundColor.equals("#424242")) {
            head = "<head><style>* {background-color:#1E1E1E; color:#ffffff;}</style></head>";
        } else {
            head = "<head><style>* {background-color:#ffffff; color:#000000;}</style></head>";
        }
        head+="<body>" +
                descriptionRu +
                "</body>";
        return head;
    }

    public String getDescriptionRuOriginal() {
        return descriptionRu;
    }

    public int getId() {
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

    public int getOperator() {
        return operator;
    }

    public int getOrder() {
        return ord;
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

    public void setId(int id) {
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

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOrder(int order) {
        this.ord = order;
    }
}
