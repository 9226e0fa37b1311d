package com.valmerix.datamodels

/** How far the user is through a course: tests and docs in it, attempted or viewed, and the score. */
class CourseProgress(
    var testCount: Int = 0,
    var docCount: Int = 0,
    var attemptedTestCount: Int = 0,
    var viewedDocCount: Int = 0,
    var attemptedScore: Float = 0f,
)
