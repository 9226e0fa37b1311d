package com.valmerix.datamodels;

/** A bundle offered to buy together with the user's purchases; the colour is set by the list. */
public class BuyTogetherBundle {
    private String bundleId;
    private transient int color;

    public String getBundleId() { return bundleId; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
}
