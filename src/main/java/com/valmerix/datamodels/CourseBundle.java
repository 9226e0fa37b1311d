/*
 * Holds a course bundle's id and name; both stay null when built with the no-argument constructor.
 */
package com.valmerix.datamodels;

/** A purchasable bundle of courses. */
public class CourseBundle {
    private String bundleId;
    private String name;

    public CourseBundle() {
    }

    public CourseBundle(String bundleId, String name) {
        this.bundleId = bundleId;
        this.name = name;
    }

    public String getBundleId() { return bundleId; }
    public String getName() { return name; }
}
