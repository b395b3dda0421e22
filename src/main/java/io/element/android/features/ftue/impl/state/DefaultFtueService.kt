package io.element.android.features.ftue.impl.state

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.DefaultLockScreenService

// Tells which first-time user experience steps are still to be shown.
class DefaultFtueService {
    // Its one use in the graph builds the lock screen service.
    class MetroFactory(
        @JvmField val lockScreenConfig: Provider<*>,
        @JvmField val lockScreenStore: Provider<*>,
        @JvmField val pinCodeManager: Provider<*>,
        @JvmField val coroutineScope: Provider<*>,
        @JvmField val sessionObserver: Provider<*>,
        @JvmField val appForegroundStateService: Provider<*>,
        @JvmField val biometricAuthenticatorManager: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = DefaultLockScreenService(
            lockScreenConfig.invoke()!!,
            lockScreenStore.invoke()!!,
            pinCodeManager.invoke()!!,
            coroutineScope.invoke()!!,
            sessionObserver.invoke()!!,
            appForegroundStateService.invoke()!!,
            biometricAuthenticatorManager.invoke()!!,
        )
    }
}
