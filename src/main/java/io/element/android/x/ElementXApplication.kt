package io.element.android.x

import android.app.Application
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.x.di.AppGraph

/**
 * The application: it makes the app graph, which lives as long as the process, lets the graph
 * inject it, and hands the graph to the activity.
 */
class ElementXApplication : Application() {
    lateinit var sdkMetadata: RustSdkMetadata
    lateinit var appGraph: AppGraph.Impl
        private set

    override fun onCreate() {
        super.onCreate()
        appGraph = AppGraph.Impl(this)
        appGraph.inject(this)
    }
}
