/*
 * Holds one slider entry: a company string, two int image values and caption text in three
 * languages. There is only the full constructor, so every field is set at creation, and the
 * setters change fields afterward.
 */
package uz.pdp.ussdnew.models;

public class SliderData {

    private String company;
    private int img;
    private int secondImg;
    private String text;
    private String textRu;
    private String textKr;

    /**
     * secondImg is the last argument, after the three texts, while img comes second. Swapping them
     * compiles without error, because both are ints.
     */
    public SliderData(String company, int img, String text, String textRu, String textKr, int secondImg) {
        this.company = company;
        this.img = img;
        this.text = text;
        this.textRu = textRu;
        this.textKr = textKr;
        this.secondImg = secondImg;
    }
    public String getCompany() {
        return company;
    }

    public int getImg() {
        return img;
    }

    public int getSecondImg() {
        return secondImg;
    }

    public String getText() {
        return text;
    }

    public String getTextKr() {
        return textKr;
    }

    public String getTextRu() {
        return textRu;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setSecondImg(int secondImg) {
        this.secondImg = secondImg;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextKr(String textKr) {
        this.textKr = textKr;
    }

    public void setTextRu(String textRu) {
        this.textRu = textRu;
    }
}
