package io.element.android.appnav.root

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.libraries.architecture.merged.RulerTrackingMap
import io.element.android.libraries.sessionstorage.api.LoggedInState

/** What the root node shows: the session state, and the cache index that restarts a session's flow. */
data class RootNavState(val cacheIndex: Int, val loggedInState: LoggedInState)

class RootNavStateFlowFactory {
    class MetroFactory(
        @JvmField val sessionStore: Provider<*>,
        @JvmField val cacheService: Provider<*>,
        @JvmField val matrixSessionCache: Provider<*>,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val sessionPreferencesStoreFactory: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        // Id 6: the lock screen settings' presenter, over the PIN code manager (the first slot).
        override fun invoke(): Any = if (classId == 6) {
            LoginModePresenter(sessionStore(), cacheService(), matrixSessionCache(), imageLoaderHolder(), 6)
        } else RulerTrackingMap(
            sessionStore.invoke()!!,
            cacheService.invoke()!!,
            matrixSessionCache.invoke()!!,
            imageLoaderHolder.invoke()!!,
            sessionPreferencesStoreFactory.invoke()!!,
        )
    }
}
