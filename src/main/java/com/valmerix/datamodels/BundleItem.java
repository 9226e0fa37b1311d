package com.valmerix.datamodels;

/** A study package (bundle) offered for sale. */
public class BundleItem {
    private int bundleId;
    private String name;
    private double price;

    public int getBundleId() { return bundleId; }
    public String getName() { return name; }
    public double getPrice() { return price; }
}
