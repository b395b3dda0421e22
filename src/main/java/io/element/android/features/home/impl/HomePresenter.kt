package io.element.android.features.home.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory

// Presents the home screen.
class HomePresenter {
    // Its one use in the graph builds the Matrix client factory.
    class MetroFactory(
        @JvmField val cacheDirectory: Provider<*>,
        @JvmField val appCoroutineScope: Provider<*>,
        @JvmField val coroutineDispatchers: Provider<*>,
        @JvmField val sessionStore: Provider<*>,
        @JvmField val userAgentProvider: Provider<*>,
        @JvmField val contextInput: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val clientBuilderProvider: Provider<*>,
        @JvmField val mxcInput: Provider<*>,
        @JvmField val logoutEntryInput: Provider<*>,
        @JvmField val matrixClientFactory: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = RustMatrixClientFactory(
            cacheDirectory.invoke()!!,
            appCoroutineScope.invoke()!!,
            coroutineDispatchers.invoke()!!,
            sessionStore.invoke()!!,
            userAgentProvider.invoke()!!,
            contextInput.invoke()!!,
            analyticsService.invoke()!!,
            featureFlagService.invoke()!!,
            clientBuilderProvider.invoke()!!,
            mxcInput.invoke()!!,
            logoutEntryInput.invoke()!!,
            matrixClientFactory.invoke()!!,
        )
    }
}
