package com.valmerix.contentLearn.model;

/** Where a content sits (its course, the course it was opened from, the sub-course name) and how often it was viewed. */
public class ContentExtraDetails {
    private String courseId;
    private String directCourseId;
    private String subCouName;
    private int viewCount;

    public String getDirectCourseId() { return directCourseId; }
    public void setDirectCourseId(String directCourseId) { this.directCourseId = directCourseId; }
    public String getSubCouName() { return subCouName; }
    public void setSubCouName(String subCouName) { this.subCouName = subCouName; }
    public int getViewCount() { return viewCount; }

    /** Records the course the content is now read in. */
    public void updateCourseId(String courseId) { this.courseId = courseId; }
}
