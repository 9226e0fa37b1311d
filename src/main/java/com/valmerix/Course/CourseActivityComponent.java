package com.valmerix.Course;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.fragment.CourseSubComponent;
import com.valmerix.fragment.CourseSubFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * CourseActivity's component, written as Hilt generates it: it builds the component of each
 * fragment the activity hosts, and that component injects CourseSubFragment (CourseSubComponent).
 */
public final class CourseActivityComponent implements GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    private final CourseActivity activity;

    public CourseActivityComponent(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentC();
            }
        };
    }

    /** The component of one hosted fragment. */
    final class FragmentC implements FragmentComponent, GeneratedComponent, CourseSubComponent {
        @Override
        public void injectCourseSubFragment(CourseSubFragment fragment) {
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
    }
}
