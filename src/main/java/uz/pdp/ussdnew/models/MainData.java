package uz.pdp.ussdnew.models;

import app.settings.OfferType;

/**
 * Item for the main screen. img and color are plain ints, and type is an OfferType value. There is no
 * no-argument constructor, so every instance must be built with all four values.
 */
public class MainData {
    private int img;
    private String text;
    private OfferType type;
    private int color;

    public MainData(int img, String text, OfferType type, int color) {
        this.img = img;
        this.text = text;
        this.type = type;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public OfferType getType() {
        return type;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(OfferType type) {
        this.type = type;
    }
}
