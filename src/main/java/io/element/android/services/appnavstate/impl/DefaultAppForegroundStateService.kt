package io.element.android.services.appnavstate.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Tells whether the app is in the foreground: while one of its activities is started. The graph
 * makes one for each user; all follow the activities of the application that [observe] was given
 * as it started.
 */
class DefaultAppForegroundStateService {
    val isInForeground: StateFlow<Boolean> get() = foreground

    companion object : Application.ActivityLifecycleCallbacks {
        private val foreground = MutableStateFlow(false)
        private var started = 0

        /** Follows the activities of [application], from its start on. */
        fun observe(application: Application) {
            started = 0
            foreground.value = false
            application.registerActivityLifecycleCallbacks(this)
        }

        override fun onActivityStarted(activity: Activity) {
            foreground.value = ++started > 0
        }

        override fun onActivityStopped(activity: Activity) {
            foreground.value = --started > 0
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityResumed(activity: Activity) = Unit

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
