package com.valmerix.model;

import com.valmerix.datamodels.Course;
import java.util.List;

/** One page of the courses a purchase includes in a category. */
public class MyPurchaseBundle {
    private List<Course> courseList;
    private boolean hasMore;

    public List<Course> getCourseList() { return courseList; }
    public boolean hasMore() { return hasMore; }
}
