package com.valmerix.datamodels

/** An entry of the cached "courseId_list": the id of a recently opened course. */
typealias CourseIdList = String
