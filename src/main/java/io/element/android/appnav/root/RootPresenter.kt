@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package io.element.android.appnav.root

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.lockscreen.impl.LockScreenConfig
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinState
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.preferences.impl.labs.LabsEvents
import io.element.android.features.preferences.impl.labs.LabsState
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvent
import io.element.android.features.rageshake.api.screenshot.ImageResult
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroState
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel
import io.element.android.services.apperror.impl.AppErrorState
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.platform.LocalContext
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.launch
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.logout.impl.LogoutState
import io.element.android.libraries.architecture.merged.AndroidSvg
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.ui.components.accountinfo.AccountInfoCardState
import io.element.android.call.ui.CallStageDispatch
import io.element.android.features.securebackup.impl.root.SecureBackupRootState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.encryption.RecoveryState
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService

/**
 * Several presenters merged into one class; `$r8$classId` says which one an instance is. Id 0 is
 * the root screen's presenter, over the crash detection (id 10: build metadata, crash data store,
 * rageshake feature availability), the rageshake detection (id 11: screenshot holder, rage shake,
 * rageshake preferences presenter) and the app error service; ids 8 to 12 are built from three
 * inputs each, and id 1 from the build metadata and the permissions presenter factory; id 13 is the logout
 * screen's.
 */
class RootPresenter : Presenter<Any> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?

    constructor(crashDetectionPresenter: Any?, rageshakeDetectionPresenter: Any?, appErrorStateService: Any?, analyticsService: Any?, sdkMetadata: Any?) {
        `$r8$classId` = 0
        `f$0` = crashDetectionPresenter
        `f$1` = rageshakeDetectionPresenter
        `f$2` = appErrorStateService
        `f$3` = analyticsService
        `f$4` = sdkMetadata
    }

    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = null
        `f$4` = null
    }

    constructor(buildMeta: Any?, permissionsPresenterFactory: Any?) {
        `$r8$classId` = 1
        `f$0` = buildMeta
        `f$1` = permissionsPresenterFactory
        `f$2` = null
        `f$3` = null
        `f$4` = null
    }

    // The rageshake detection's: a shake asks for a screenshot, which then opens the prompt.
    private val takeScreenshot = mutableStateOf(false)
    private val showRageshakePrompt = mutableStateOf(false)
    // The logout screen's: whether its logout has started.
    private val loggingOut = mutableStateOf(false)

    // The PIN setup's (id 14, over the lock screen config): the state, and the PIN typed first.
    private val setupPin by lazy { mutableStateOf(SetupPinState("", false, false, null, ::onSetupPinEntry)) }
    private var firstPin = ""

    // The labs': counts the features turned on or off; reading it in present shows each change.
    private val labsChanges = mutableIntStateOf(0)

    override fun present(composer: Composer, changed: Int): Any = when (`$r8$classId`) {
        0 -> {
            val crashDetectionState = (`f$0` as RootPresenter).present(composer, 0) as CrashDetectionState
            val rageshakeDetectionState = (`f$1` as RootPresenter).present(composer, 0) as RageshakeDetectionState
            val errors = (`f$2` as DefaultAppErrorStateService).appErrorStateFlow
            @Suppress("UNCHECKED_CAST")
            val errorState = SnapshotStateKt.collectAsState(errors, errors.value, composer, 0, 2) as State<AppErrorState?>
            // The app graph's call controllers give the call shown over the app.
            val app = composer.consume(LocalContext).applicationContext as? ElementXApplication
            RootState(crashDetectionState, rageshakeDetectionState, errorState.value, app?.appGraph?.defaultElementCallControllersProvider?.invoke()?.controller)
        }
        10 -> {
            val crashDataStore = `f$1` as PreferencesCrashDataStore
            val crashed = SnapshotStateKt.collectAsState(crashDataStore.appHasCrashed, crashDataStore.appHasCrashed.value, composer, 0, 2)
            CrashDetectionState((`f$0` as BuildMeta).applicationName, crashed.value as Boolean, crashDataStore::resetAppHasCrashed)
        }
        11 -> RageshakeDetectionState(takeScreenshot.value, showRageshakePrompt.value, ::onRageshakeEvent)
        // The labs' presenter, over the string provider, the feature flags and the cache clearing.
        8 -> {
            labsChanges.intValue
            val service = `f$1` as DefaultFeatureFlagService
            LabsState(service.features().map { FeatureUiModel(it.key, it.title, service.isFeatureEnabled(it)) }) { event ->
                val toggle = event as LabsEvents.ToggleFeature
                service.setFeatureEnabled(service.features().first { it.key == toggle.key }, toggle.isEnabled)
                labsChanges.intValue++
            }
        }
        // The QR code login intro's presenter.
        1 -> QrCodeIntroState((`f$0` as BuildMeta).desktopApplicationName)
        // The secure backup overview's, over the session's encryption: whether recovery is set up, as the
        // call stage dispatch's RecoveryStateToAsyncData reads the recovery state.
        12 -> {
            val recovery = (`f$0` as RustEncryptionService).recoveryStateStateFlow
            val state = SnapshotStateKt.collectAsState(recovery, recovery.value, composer, 0, 2).value as org.gallarel.rustcomponents.sdk.RecoveryState
            @Suppress("UNCHECKED_CAST")
            SecureBackupRootState(CallStageDispatch(CallStageDispatch.Tag.RecoveryStateToAsyncData)(RecoveryState.valueOf(state.name)) as AsyncData<Boolean>)
        }
        // The logout screen's: the session's logout use case, its client and the scope it runs in. Its
        // card shows the client's account (no binding gives its display name).
        13 -> LogoutState(AccountInfoCardState(UserId((`f$1` as RustMatrixClient).sessionId), null), loggingOut.value) {
            loggingOut.value = true
            (`f$2` as CoroutineScope).launch { DefaultLogoutUseCase(`f$0` as AndroidSvg).logout(`f$1`.sessionId) }
        }
        14 -> setupPin.value
        else -> throw IllegalStateException("RootPresenter id ${`$r8$classId`} has no state in this build")
    }

    // A PIN of the configured length, typed once, is asked again; the same again is the PIN chosen, another starts over.
    private fun onSetupPinEntry(entry: String) {
        val size = (`f$0` as LockScreenConfig).pinSize
        val pin = entry.filter(Char::isDigit).take(size)
        val state = setupPin.value
        setupPin.value = when {
            pin.length < size -> state.copy(pinEntry = pin)
            !state.isConfirmationStep -> state.copy(pinEntry = "", isConfirmationStep = true, isMismatch = false).also { firstPin = pin }
            pin == firstPin -> state.copy(pinEntry = "", chosenPin = pin)
            else -> state.copy(pinEntry = "", isConfirmationStep = false, isMismatch = true)
        }
    }

    // The rageshake detection's events, and the result of the screenshot it asked for.
    private fun onRageshakeEvent(event: Any?) {
        when (event) {
            RageshakeDetectionEvent.StartDetection -> (`f$1` as DefaultRageShake).start {
                if (!showRageshakePrompt.value) takeScreenshot.value = true
            }
            RageshakeDetectionEvent.StopDetection -> (`f$1` as DefaultRageShake).stop()
            RageshakeDetectionEvent.Dismiss -> showRageshakePrompt.value = false
            is ImageResult -> {
                (`f$0` as DefaultScreenshotHolder).writeBitmap((event as? ImageResult.Success)?.data)
                takeScreenshot.value = false
                showRageshakePrompt.value = true
            }
        }
    }

    /** Builds the bindings merged here; classId 0 builds the root presenter from its five inputs. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val fourth: Provider<*>,
        @JvmField val fifth: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        // The five-input form without an id (the classic-connection binding).
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>) : this(first, second, third, fourth, fifth, -1)

        override fun invoke(): Any = when (classId) {
            -1 -> DefaultElementClassicConnection(first.invoke() as Context, second.invoke() as CoroutineScope, third.invoke()!!, fourth.invoke()!!, fifth.invoke()!!)
            0 -> RootPresenter(first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth.invoke())
            // The call entry point: the context, the active call manager (kept as its provider: its
            // notification parts are built only where it is used), the holder of the call
            // controllers, the feature flags, the app scope.
            1 -> DefaultElementCallEntryPoint(first.invoke() as Context, second, third.invoke(), fourth.invoke()!!, fifth.invoke() as CoroutineScope)
            // The composite date formatter over its five parts (the graph's dateFormatter).
            5 -> DefaultDateFormatter(first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth.invoke())
            // Start chat's presenter (ShareNodeAssistedFactory.Impl 26 reads it), over the session's client: its node holds it.
            9 -> RootPresenter(first.invoke(), second.invoke(), third.invoke(), 9)
            // The notification renderer (displayer, notification data factory, enterprise service,
            // session store, analytics).
            7 -> io.element.android.libraries.push.impl.notifications.NotificationRenderer(
                first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth.invoke(),
            )
            else -> throw IllegalStateException("RootPresenter.MetroFactory id $classId builds a type not in this build")
        }
    }
}
