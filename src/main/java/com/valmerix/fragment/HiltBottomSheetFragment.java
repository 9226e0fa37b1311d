/*
 * Base for bottom sheet dialog fragments bound to a Hilt component of type
 * BottomSheetSubComponent. Either onAttach overload builds the context wrapper, and
 * generatedComponent creates the component manager on first use. getContext, the layout inflater
 * and the default view model factory then resolve through Hilt. The componentInjected flag runs
 * the component lookup once per instance. The Activity overload rejects attaching to an activity
 * other than the one the saved wrapper belongs to.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built once and never cleared here, so a later attach to a different activity is caught in
     * onAttach(Activity).
     */
    public android.content.ContextWrapper contextWrapper;
    public boolean fallbackContextEnabled;
    /**
     * volatile so a thread that sees the manager outside the lock sees it fully constructed.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Raised before the checks, so when both onAttach overloads run for one attach, the second
     * skips the lookup.
     */
    public boolean componentInjected = false;

    /**
     * Creates the context wrapper the first time it is needed.
     */
    public final void initComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fallbackContextEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The lock is only entered while no manager exists; the repeated check inside keeps a
        // second thread from creating another one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Without an attached context the wrapper is only handed out when the flag allows it.
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !fallbackContextEnabled) {
            return null;
        }

        initComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initComponentContext();
        if (!componentInjected) {

            componentInjected = true;
            // Nothing is injected; only the component and fragment types are checked.
            BottomSheetSubComponent component = (BottomSheetSubComponent) generatedComponent();
            BottomSheetInjectable sheet = (BottomSheetInjectable) this;
            // getClass throws NullPointerException on a null component; the casts above throw
            // ClassCastException for the wrong component or sheet type.
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone wraps the inflater's own context, so views inflated here see the
        // fragment-bound Hilt context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The fragment must not be attached again to a different activity.
        android.content.ContextWrapper contextWrapper = this.contextWrapper;

        // A null wrapper means this is the first attach and passes. Otherwise the activity found
        // in the wrapper must be this one, or checkState fails with the message below.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentContext();
        if (!componentInjected) {
            componentInjected = true;
            // Nothing is injected; only the component and fragment types are checked.
            BottomSheetSubComponent component = (BottomSheetSubComponent) generatedComponent();
            BottomSheetInjectable sheet = (BottomSheetInjectable) this;
            component.getClass();
        }
    }
}
