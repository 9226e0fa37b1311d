package com.valmerix.datamodels

/** A test inside a course. */
class CourseItem(
    var quizId: String? = null,
    var quizName: String? = null,
    var guid: String? = null,
) : java.io.Serializable
