package com.valmerix.datamodels;

import java.util.List;

/** One page of a paged course list: the page's courses and the total number of courses. */
public class CourseListResponse {
    private int totalCount;
    private List<Course> courses;

    public int getTotalCount() { return totalCount; }
    public List<Course> getCourses() { return courses; }
}
