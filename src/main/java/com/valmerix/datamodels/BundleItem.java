package com.valmerix.datamodels;

/** A study package (bundle) offered for sale. */
public class BundleItem {
    private int bundleId;
    private String name;
    private double price;
    private int months;
    private boolean isInfinity;

    public int getBundleId() { return bundleId; }
    public String getName() { return name; }
    public double getPrice() { return price; }
    public int getMonths() { return months; }
    /** An infinity plan opens every course of the app. */
    public boolean isInfinity() { return isInfinity; }
}
