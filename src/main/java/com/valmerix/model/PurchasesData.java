package com.valmerix.model;

/** One purchase: a bundle, or a single course (bundleId "0" or course set). */
public class PurchasesData {
    private String bundleId;
    private boolean course;
    private String courseId;
    private String catId;
    private String catName;

    public String getBundleId() { return bundleId; }
    public boolean isCourse() { return course; }
    public String getCourseId() { return courseId; }
    public String getCatId() { return catId; }
    public String getCatName() { return catName; }
}
