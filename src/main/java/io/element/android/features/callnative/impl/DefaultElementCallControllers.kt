package io.element.android.features.callnative.impl

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore

// The controllers of the native call screen.
class DefaultElementCallControllers(
    private val context: Context,
    private val matrixClientProvider: Any,
    private val callWidgetProvider: Any,
    private val currentCallService: DefaultCurrentCallService,
    private val activeCallManager: Any,
    private val appForegroundStateService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val featureFlagService: Any,
) {
    class MetroFactory(
        @JvmField val context: Provider<*>,
        @JvmField val matrixClientProvider: Provider<*>,
        @JvmField val callWidgetProvider: Provider<*>,
        @JvmField val currentCallService: Provider<*>,
        @JvmField val activeCallManager: Provider<*>,
        @JvmField val appForegroundStateService: Provider<*>,
        @JvmField val appPreferencesStore: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = DefaultElementCallControllers(
            context() as Context,
            matrixClientProvider()!!,
            callWidgetProvider()!!,
            currentCallService() as DefaultCurrentCallService,
            activeCallManager()!!,
            appForegroundStateService()!!,
            appPreferencesStore() as DefaultAppPreferencesStore,
            featureFlagService()!!,
        )
    }
}
