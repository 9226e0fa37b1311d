package com.valmerix.datamodels

/** A group of courses shown under one heading in the course grid. */
class GridViewCourse(val name: String?, val courses: List<Course>)
