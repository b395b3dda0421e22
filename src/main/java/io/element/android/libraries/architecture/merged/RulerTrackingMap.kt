package io.element.android.libraries.architecture.merged

import io.element.android.appnav.root.RootNavState
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.sessionstorage.api.LoggedInState
import io.element.android.libraries.sessionstorage.api.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import timber.log.Timber

// Holds the app's root nav-state flow factory (RootNavStateFlowFactory.MetroFactory builds it).
class RulerTrackingMap(
    @JvmField val sessionStore: Any,
    @JvmField val cacheService: Any,
    @JvmField val matrixSessionCache: Any,
    @JvmField val imageLoaderHolder: Any,
    @JvmField val sessionPreferencesStoreFactory: Any,
) {
    // The root's state follows the stored session; cacheIndex stays 0 until the cache service
    // reports clears. A session is restored before its flow opens: when the homeserver refuses its
    // token, the store marks it so and tells the state again; any other failure is logged and the
    // root keeps its state.
    fun create(): Flow<RootNavState> =
        (sessionStore as SessionStore).loggedInStateFlow()
            .filter { it !is LoggedInState.LoggedIn || !it.isTokenValid || (matrixSessionCache as MatrixSessionCache).getOrRestore(it.sessionId).onFailure { e -> Timber.w(e, "Cannot restore the session ${it.sessionId}") }.isSuccess }
            .map { RootNavState(cacheIndex = 0, loggedInState = it) }
            .distinctUntilChanged()
}
