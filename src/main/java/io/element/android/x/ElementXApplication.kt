package io.element.android.x

import android.app.Application
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.x.di.AppGraph

/**
 * The application: it makes the app graph, which lives as long as the process, lets the graph
 * inject it, and hands the graph to the activity. The foreground state follows its activities. A crash is kept in the graph's crash data store
 * before the process ends, so that the next start offers to report it.
 */
class ElementXApplication : Application() {
    lateinit var sdkMetadata: RustSdkMetadata
    lateinit var appGraph: AppGraph.Impl
        private set

    override fun onCreate() {
        super.onCreate()
        DefaultAppForegroundStateService.observe(this)
        appGraph = AppGraph.Impl(this)
        appGraph.inject(this)
        val crashDataStore = appGraph.preferencesCrashDataStore()
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            crashDataStore.setCrashData(throwable.stackTraceToString())
            // Handed on as before: to the earlier handler, else printed as the thread group does.
            if (previousHandler != null) previousHandler.uncaughtException(thread, throwable) else throwable.printStackTrace()
        }
    }
}
