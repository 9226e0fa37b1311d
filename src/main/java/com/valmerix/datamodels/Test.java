/*
 * Describes one test as string ids: its own testId and quizId, plus the course, category and
 * parent sub-course it sits under, and its chapter's name. All fields are read-only here and read
 * as null when absent.
 */
package com.valmerix.datamodels;

/** A test (quiz) with the course and chapter it belongs to. */
public class Test {
    private String testId;
    private String testName;
    private String quizId;
    private String courseId;
    private String categoryId;
    private String parentSubCourseId;
    private String chapterName;

    public String getTestId() { return testId; }
    public String getTestName() { return testName; }
    public String getQuizId() { return quizId; }
    public String getCourseId() { return courseId; }
    public String getCategoryId() { return categoryId; }
    public String getParentSubCourseId() { return parentSubCourseId; }
    public String getChapterName() { return chapterName; }
}
