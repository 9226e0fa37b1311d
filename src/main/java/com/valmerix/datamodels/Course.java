package com.valmerix.datamodels;

import java.util.List;

/**
 * A course as the backend lists it: in catalogues, in a user's enrolled courses and inside a
 * course's own details (where it also carries the user's progress).
 */
public class Course {
    private String courseId;
    private String title;
    private String image;
    private String link;
    private String courseType;
    private int viewCount;
    private int enrolledCount;
    private float rating;
    private String catId;
    private String catName;
    private String planId;
    private double price;
    private boolean active;
    private List<Category> categories;
    private int docCount;
    private int videoCount;
    private int testCount;
    private int pdfCount;
    private int totalCount;
    private Boolean isMarkedCompleted;
    private float attemptedScore;
    private int percentage;
    private int progress;
    private int viewedDOCVid;
    private int attemptedTests;
    private boolean read;
    private boolean showDivider = true;

    public Course() {
    }

    public Course(String courseId, String title, String image) {
        this.courseId = courseId;
        this.title = title;
        this.image = image;
    }

    public Course(String title, String image, String courseId, String link, String courseType,
                  int viewCount, int enrolledCount, float rating) {
        this(courseId, title, image);
        this.link = link;
        this.courseType = courseType;
        this.viewCount = viewCount;
        this.enrolledCount = enrolledCount;
        this.rating = rating;
    }

    public String getCourseId() { return courseId; }
    /** The same id, as a package's course list reads it (CourseClickListener2 4). */
    public String getId() { return courseId; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public String getCourseType() { return courseType; }
    public String getCatId() { return catId; }
    public String getCatName() { return catName; }
    public String getPlanId() { return planId; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }

    /** A course with a price above zero must be bought (CoursePricedPredicate); zero or less counts as free. */
    public boolean isPriced() { return com.valmerix.activity.CoursePricedPredicate.INSTANCE.invoke(this); }

    public boolean isActive() { return active; }
    public List<Category> getCategories() { return categories; }
    public int getDocCount() { return docCount; }
    public int getVideoCount() { return videoCount; }
    public int getTestCount() { return testCount; }
    public int getPdfCount() { return pdfCount; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public Boolean isMarkedCompleted() { return isMarkedCompleted; }
    public void setMarkedCompleted(Boolean markedCompleted) { isMarkedCompleted = markedCompleted; }
    public float getAttemptedScore() { return attemptedScore; }
    public void setAttemptedScore(float attemptedScore) { this.attemptedScore = attemptedScore; }
    public int getPercentage() { return percentage; }
    public void setPercentage(int percentage) { this.percentage = percentage; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getViewedDOCVid() { return viewedDOCVid; }
    public void setViewedDOCVid(int viewedDOCVid) { this.viewedDOCVid = viewedDOCVid; }
    public int getAttemptedTests() { return attemptedTests; }
    public void setAttemptedTests(int attemptedTests) { this.attemptedTests = attemptedTests; }

    /** Marks this entry of a course's details as read, e.g. once its content has been viewed. */
    public void markRead() { read = true; }
    public boolean isRead() { return read; }

    public void setShowDivider(boolean showDivider) { this.showDivider = showDivider; }

    // The record-style names the Learn tab reads these by.
    public String courseId() { return courseId; }
    public String title() { return title; }
    public int docCount() { return docCount; }
    public int videoCount() { return videoCount; }

    private boolean expanded;

    /** True for the first course past the ones shown before "View more" was tapped. */
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
