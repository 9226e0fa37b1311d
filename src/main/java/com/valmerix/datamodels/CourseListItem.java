package com.valmerix.datamodels;

/**
 * One row of a course-list reply. The same list carries either courses (courseId set) or
 * categories (categoryId set); the first row also carries the reply's status code.
 */
public class CourseListItem {
    private String courseId;
    private String title;
    private String image;
    private String link;
    private String courseType;
    private int viewCount;
    private int enrolledCount;
    private float rating;
    private String categoryId;
    private int courseCount;
    private String categoryName;
    private String categoryImage;
    private int statusCode;
    private double price;

    public String getCourseId() { return courseId; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public String getLink() { return link; }
    public String getCourseType() { return courseType; }
    public int getViewCount() { return viewCount; }
    public int getEnrolledCount() { return enrolledCount; }
    public float getRating() { return rating; }
    public String getCategoryId() { return categoryId; }
    public int getCourseCount() { return courseCount; }
    public String getCategoryName() { return categoryName; }
    public String getCategoryImage() { return categoryImage; }
    public int getStatusCode() { return statusCode; }
    /** A course row's price: above zero, the course is bought before it is joined. */
    public double getPrice() { return price; }
}
