package io.element.android.features.login.impl.login

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsEvent
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
import io.element.android.features.rageshake.impl.bugreport.BugReportState
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanState
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DateFormatterTimeOrDay
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider
import io.element.android.libraries.matrix.impl.auth.qrlogin.RustQrCodeLoginDataFactory
import io.element.android.libraries.push.impl.store.DefaultPushDataStore

/**
 * Presents the login mode; presenters of several screens are merged into this class, [classId]
 * telling which one an instance is, and [first] to [fourth] holding what it was made with.
 */
class LoginModePresenter : Presenter<Any> {
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val classId: Int

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Int) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.classId = classId
    }

    constructor(first: Any?, second: Any?, third: Any?) : this(first, second, third, null, -1)

    /** The QR code scan screen's event (the three-value form): a scanned code goes to the login manager. */
    fun onQrCodeScanned(code: ByteArray) =
        (second as DefaultQrCodeLoginManager).authenticate((first as RustQrCodeLoginDataFactory).parseQrCodeData(code))

    // The bug report's (id 3: bug reporter, crash data store, screenshot holder, app scope): the
    // description typed, and the screenshot kept when the report was opened.
    private val bugReportDescription = mutableStateOf("")
    private val screenshot by lazy { (third as DefaultScreenshotHolder).readBitmap() }

    // The lock screen settings' (id 6, over the PIN code manager): whether removing the PIN waits for its confirmation.
    private val removePinAsked = mutableStateOf(false)

    override fun present(composer: Composer, changed: Int): Any = when (classId) {
        // The three-value form is the QR code scan screen's.
        -1 -> QrCodeScanState(::onQrCodeScanned)
        3 -> BugReportState(bugReportDescription.value, screenshot) { bugReportDescription.value = it }
        6 -> LockScreenSettingsState(removePinAsked.value) { event ->
            removePinAsked.value = event == LockScreenSettingsEvent.RemovePin
            if (event == LockScreenSettingsEvent.ConfirmRemovePin) (first as DefaultPinCodeManager).deletePinCode()
        }
        // As in RootPresenter: no file shows the state of the other screens merged here.
        else -> throw IllegalStateException("LoginModePresenter id $classId has no state in this build")
    }

    /**
     * One factory class for the app graph's bindings that take four dependencies; [classId] picks
     * what it builds. The presenters it builds carry the same id.
     */
    class MetroFactory(
        @JvmField val oAuthActionFlow: Provider<*>,
        @JvmField val authenticationService: Provider<*>,
        @JvmField val localNetworkPermissionGate: Provider<*>,
        @JvmField val saveAccountProviderToHistory: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            8 -> DefaultPushDataStore(
                oAuthActionFlow()!!,
                authenticationService()!!,
                localNetworkPermissionGate() as CoroutineDispatchers,
                saveAccountProviderToHistory()!!,
            )
            // 4: the date formatter's part that the room list formats through (the string provider
            // it is made with goes unused: its time and day need no words).
            4 -> DateFormatterTimeOrDay(
                authenticationService() as LocalDateTimeProvider,
                localNetworkPermissionGate() as DateFormatters,
                saveAccountProviderToHistory() as DefaultDateFormatterDay,
            )
            // 24: the mention span updater that the room graph hands MessagesFlowNode (its factory
            // reads that field through this class).
            24 -> io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater()
            // 0 is the login mode presenter and 3 the bug report presenter; 2, 7 and 9 feed
            // slots whose types no file names and get a presenter of their own id too.
            else -> LoginModePresenter(
                oAuthActionFlow(),
                authenticationService(),
                localNetworkPermissionGate(),
                saveAccountProviderToHistory(),
                classId,
            )
        }
    }
}
