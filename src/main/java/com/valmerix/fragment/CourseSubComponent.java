package com.valmerix.fragment;

/** The injector of CourseSubFragment, which HiltFragment asks its fragment component for. */
public interface CourseSubComponent {
    void injectCourseSubFragment(CourseSubFragment fragment);
}
