package com.valmerix.datamodels;

import java.util.ArrayList;

/**
 * The answer to a search: the filters (All first, then the subjects of the matches), the matching
 * contents of the filter, a page of its matching tests, and the tests' categories (All first).
 */
public class SearchResponse {
    private ArrayList<Category> filters = new ArrayList<>();
    private ArrayList<Content> contents = new ArrayList<>();
    private ArrayList<Test> tests = new ArrayList<>();
    private ArrayList<CourseListItem> testCategories = new ArrayList<>();

    public ArrayList<Category> getFilters() { return filters; }
    public ArrayList<Content> getContents() { return contents; }
    public ArrayList<Test> getTests() { return tests; }
    public ArrayList<CourseListItem> getTestCategories() { return testCategories; }
}
