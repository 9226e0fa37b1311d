package androidx.compose.animation.core;

import com.valmerix.NetworkComponent;
import com.valmerix.di.ActivityRetainedComponentImpl;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Hilt's activity-retained component builder, which R8 moved into this package: the Hilt runtime
 * asks the application's component for it (retainedComponentBuilder) once per activity and keeps
 * what it builds across configuration changes.
 */
public final class h0 implements ActivityRetainedComponentBuilder {
    private final NetworkComponent component;
    private SavedStateHandleHolder savedStateHandleHolder;

    public h0(NetworkComponent component) {
        this.component = component;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl(component);
    }
}
