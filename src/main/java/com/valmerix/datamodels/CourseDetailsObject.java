/*
 * Holds a course, its sub-course list and the user's progress and visits. The list is replaced as
 * a whole through setCourses, and the visit flag and last visit date are set from outside.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/**
 * A course with its sub-courses and the user's progress in it, as cached (JSON) in the course
 * table.
 */
public class CourseDetailsObject {
    private Course course;
    private ArrayList<Course> courses;
    /**
     * Created eagerly, so getProgress on a newly constructed object returns a CourseProgress
     * rather than null.
     */
    private CourseProgress progress = new CourseProgress();
    private boolean visited;
    /**
     * There is no setter, so it stays 0 unless something other than this class's own code fills
     * it.
     */
    private int visitCount;
    private String lastVisitDate;

    public Course getCourse() { return course; }
    public ArrayList<Course> getCourses() { return courses; }
    public void setCourses(ArrayList<Course> courses) { this.courses = courses; }
    public CourseProgress getProgress() { return progress; }
    public boolean isVisited() { return visited; }
    public void setVisited(boolean visited) { this.visited = visited; }
    public int getVisitCount() { return visitCount; }
    public String getLastVisitDate() { return lastVisitDate; }
    public void setLastVisitDate(String lastVisitDate) { this.lastVisitDate = lastVisitDate; }
}
