package com.valmerix.contentLearn.model;

/** Where a content sits (its course, the course it was opened from, the sub-course and its tests) and how often it was viewed. */
public class ContentExtraDetails {
    private String courseId;
    private String directCourseId;
    private String subCouName;
    private int viewCount;
    private String chapterId;
    private Integer testCount;

    public String getDirectCourseId() { return directCourseId; }
    public void setDirectCourseId(String directCourseId) { this.directCourseId = directCourseId; }
    public String getSubCouName() { return subCouName; }
    public void setSubCouName(String subCouName) { this.subCouName = subCouName; }
    public int getViewCount() { return viewCount; }
    /** The chapter (sub-course) the content belongs to, and how many practice tests it has. */
    public String getChapterId() { return chapterId; }
    public Integer getTestCount() { return testCount; }

    /** Records the course the content is now read in. */
    public void updateCourseId(String courseId) { this.courseId = courseId; }
}
