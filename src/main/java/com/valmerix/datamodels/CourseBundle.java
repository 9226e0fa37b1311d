package com.valmerix.datamodels;

/** A purchasable bundle of courses. */
public class CourseBundle {
    private String bundleId;

    public String getBundleId() { return bundleId; }
}
