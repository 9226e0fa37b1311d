package com.valmerix.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.NetworkComponent;
import com.valmerix.fragment.BottomSheetComponent;
import com.valmerix.fragment.BottomSheetSubComponent;
import com.valmerix.fragment.CourseSubComponent;
import com.valmerix.fragment.CourseSubFragment;

import java.util.Collections;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * An activity's retained component (built by h0 on the application's NetworkComponent), with the
 * activity and fragment components below it, as Hilt generates them. An activity becomes a host of
 * the injected fragments (HiltFragment, HiltBottomSheetFragment, HiltBottomSheetBaseFragment) by
 * handing out {@code new ActivityComponentManager(this).generatedComponent()} as its
 * GeneratedComponentManager.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final NetworkComponent component;
    /** Cleared by the Hilt runtime when the activity finishes for good. */
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public ActivityRetainedComponentImpl(NetworkComponent component) {
        this.component = component;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new ActivityComponentImpl(ActivityRetainedComponentImpl.this);
            }
        };
    }

    /**
     * No view model is a Hilt view model, so the key set is empty: every view model comes from the
     * screen's own factory and no view-model component is ever built.
     */
    static DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), null);
    }

    /** One activity's component: it builds the components of the fragments it hosts. */
    public static final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint {
        public final ActivityRetainedComponentImpl retained;

        ActivityComponentImpl(ActivityRetainedComponentImpl retained) {
            this.retained = retained;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return internalFactoryFactory();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder() {
                private Fragment fragment;

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
                    return new FragmentComponentImpl(ActivityComponentImpl.this);
                }
            };
        }
    }

    /**
     * One fragment's component: the injector that the Hilt fragment bases cast it to. The bottom
     * sheets have nothing to inject; CourseSubFragment gets the analytics.
     */
    public static final class FragmentComponentImpl implements FragmentComponent, GeneratedComponent,
            BottomSheetComponent, BottomSheetSubComponent, CourseSubComponent, DefaultViewModelFactories.FragmentEntryPoint {
        public final ActivityComponentImpl activity;

        FragmentComponentImpl(ActivityComponentImpl activity) {
            this.activity = activity;
        }

        @Override
        public void injectCourseSubFragment(CourseSubFragment fragment) {
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(
                    ApplicationContextModule_ProvideContextFactory.provideContext(activity.retained.component.getContextModule()));
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return internalFactoryFactory();
        }
    }
}
