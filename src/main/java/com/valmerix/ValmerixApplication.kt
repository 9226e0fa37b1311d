package com.valmerix

import android.app.Application
import com.valmerix.di.AppModule
import com.valmerix.remote.repository.MainRepository
import com.valmerix.util.FeedbackTracker
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application: the process-wide start of the program. It builds the dependency graph
 * (NetworkComponent) once and hands it out, to the Hilt runtime as its GeneratedComponentManager
 * and to the screens as [component].
 */
class ValmerixApplication : Application(), GeneratedComponentManager<Any> {
    private val componentManager = ApplicationComponentManager {
        NetworkComponent(AppModule(), ApplicationContextModule(this))
    }

    val component: NetworkComponent
        get() = componentManager.generatedComponent() as NetworkComponent

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** MainRepository is an unscoped @Inject class: each caller gets a new one on the graph's one ApiService. */
    fun mainRepository(): MainRepository = MainRepository(component.apiServiceProvider.get())

    override fun onCreate() {
        // The graph is built at start, before anything asks for it.
        generatedComponent()
        super.onCreate()
        FeedbackTracker.appContext = this
    }
}
