package io.element.android.features.ftue.impl.state

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.ftue.api.state.FtueState
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState

/** A step of the first-time user experience. */
enum class FtueStep { SessionVerification, AnalyticsOptIn, NotificationsOptIn }

// Tells which first-time user experience steps are still to be shown: the session's verification
// while it can be verified (another of its devices or its recovery key), then the analytics and
// notifications opt-ins until they are answered. The answers are kept in the preferences.
class DefaultFtueService(
    context: Context,
    private val permissionStateProvider: DefaultPermissionStateProvider,
    sessionVerificationService: RustSessionVerificationService,
    encryptionService: RustEncryptionService,
) {
    private val prefs = context.getSharedPreferences("ftue", Context.MODE_PRIVATE)
    private val answers = MutableStateFlow(0)

    /** The next step to show, or null once all are done; it moves on with each answer and each change of the session's encryption. */
    val nextStep: Flow<FtueStep?> = combine(answers, sessionVerificationService.sessionVerifiedStatus, encryptionService.recoveryStateStateFlow) { _, verification, recovery ->
        when {
            verification == VerificationState.UNVERIFIED && recovery == RecoveryState.ENABLED -> FtueStep.SessionVerification
            !prefs.contains(ANALYTICS_CONSENT) -> FtueStep.AnalyticsOptIn
            !permissionStateProvider.isPermissionGranted(NotificationsOptInPresenter.PERMISSION) &&
                !permissionStateProvider.isPermissionAsked(NotificationsOptInPresenter.PERMISSION) -> FtueStep.NotificationsOptIn
            else -> null
        }
    }.distinctUntilChanged()

    val state: Flow<FtueState> = nextStep.map { if (it == null) FtueState.Complete else FtueState.Incomplete }.distinctUntilChanged()

    fun setAnalyticsConsent(consent: Boolean) {
        prefs.edit().putBoolean(ANALYTICS_CONSENT, consent).apply()
        answers.value++
    }

    /** A step stored its own answer (the notifications opt-in, in the permissions store). */
    fun onStepAnswered() {
        answers.value++
    }

    private companion object {
        const val ANALYTICS_CONSENT = "analytics_consent"
    }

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
