package com.valmerix.datamodels

/** The reply of a course feed request. */
class CourseResponseModel
