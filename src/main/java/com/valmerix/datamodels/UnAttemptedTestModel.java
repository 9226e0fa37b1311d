package com.valmerix.datamodels;

import java.util.List;

/** The tests of a course the user has not attempted yet, and the bundle they come from. */
public class UnAttemptedTestModel {
    private List<Test> tests;
    private int currentBundleId;

    public List<Test> getTests() { return tests; }
    public int getCurrentBundleId() { return currentBundleId; }
}
