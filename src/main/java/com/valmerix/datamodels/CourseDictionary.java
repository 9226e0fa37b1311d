package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/** The user's enrolled courses with the categories they chose and the category segments. */
public class CourseDictionary {
    private List<Course> courses;
    private List<UserCategoriesOfInterest> userCategoriesOfInterest;
    private ArrayList<CatSegrationData> catsegrationddataList;
    private String catId;
    private String catName;

    public List<Course> getCourses() { return courses; }
    public void setCourses(List<Course> courses) { this.courses = courses; }
    public List<UserCategoriesOfInterest> getUserCategoriesOfInterest() { return userCategoriesOfInterest; }
    public void setCatOfInterest(List<UserCategoriesOfInterest> categories) { userCategoriesOfInterest = categories; }
    public ArrayList<CatSegrationData> getCatsegrationddataList() { return catsegrationddataList; }
    public void setCatSegData(ArrayList<CatSegrationData> segments) { catsegrationddataList = segments; }
    public String getCatId() { return catId; }
    public String getCatName() { return catName; }

    /** A category the user is interested in. */
    public static class UserCategoriesOfInterest {
        private String catId;
        private String catName;

        public String getCatId() { return catId; }
        public void setCatId(String catId) { this.catId = catId; }
        public String getCatName() { return catName; }
        public void setCatName(String catName) { this.catName = catName; }

        /** Clears the category, so it can be filled afresh. */
        public void reset() {
            catId = null;
            catName = null;
        }
    }

    /** A segment (sub-category) of the user's category. */
    public static class CatSegrationData {
        private String catid;
        private String name;

        public String getCatid() { return catid; }
        public String getName() { return name; }
    }
}
