package com.valmerix.datamodels;

/** The id of a bundle the user holds. */
public class BundleIdItem {
    private long bundleId;

    public BundleIdItem() {
    }

    public BundleIdItem(long bundleId) {
        this.bundleId = bundleId;
    }

    public long getBundleId() { return bundleId; }

    /** The record-style name the Learn tab reads it by. */
    public long bundleId() { return bundleId; }
}
