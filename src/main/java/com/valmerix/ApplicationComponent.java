package com.valmerix;

import java.util.Set;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's component (Hilt's singleton component); NetworkComponent is it. The Hilt
 * runtime reaches the activity-retained and service components and the fragment getContext flag
 * through the entry points below, which hand over to the three members NetworkComponent provides.
 */
public abstract class ApplicationComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** The builder of the activity-retained component. */
    public abstract ActivityRetainedComponentBuilder provideAnimationSpec();

    /** The flags that disable the fragment getContext fix (none are set). */
    public abstract Set<Boolean> provideEmptyList();

    /** The builder of a service's component. */
    public abstract ServiceComponentBuilder provideTextDelegate();

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return provideAnimationSpec();
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return provideEmptyList();
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return provideTextDelegate();
    }
}
