package com.valmerix

import android.app.Application
import com.valmerix.util.FeedbackTracker
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/** The application: the process-wide start of the program. */
class ValmerixApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * The application's component as the Hilt runtime reads it from here: the fragment getContext
     * flag (none set), which the injected fragments ask for. NetworkComponent takes this place once
     * its context module is in the build.
     */
    private val component = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        FeedbackTracker.appContext = this
    }
}
