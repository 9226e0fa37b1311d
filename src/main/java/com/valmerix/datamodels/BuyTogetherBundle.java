package com.valmerix.datamodels;

/** A bundle offered to buy together with the user's purchases (or an enrolled exam); the colour is set by the list. */
public class BuyTogetherBundle {
    private String bundleId;
    private String bundleName;
    private String catId;
    private String catName;
    private transient int color;

    public BuyTogetherBundle() {
    }

    public BuyTogetherBundle(String bundleId, String bundleName, String catId, String catName) {
        this.bundleId = bundleId;
        this.bundleName = bundleName;
        this.catId = catId;
        this.catName = catName;
    }

    public String getBundleId() { return bundleId; }
    public String getBundleName() { return bundleName; }
    public String getCatId() { return catId; }
    public String getCatName() { return catName; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
}
