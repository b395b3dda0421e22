/*
 * Signs a session out and builds objects on request for a Metro dependency graph.
 * DefaultLogoutUseCase reads the session cache and the session store out of one AndroidSvg holder.
 * It signs the cached SDK client out, then drops the session from the cache and then from the
 * database store. Its nested MetroFactory holds two providers and an integer classId fixed at
 * construction. Each invoke call reads both providers, casts their values to the types the chosen
 * branch expects and constructs a new object from them. Nothing checks those values beforehand, so
 * a factory wired to a classId whose types don't match throws on the cast inside invoke.
 */
package io.element.android.features.logout.impl

import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1`
import com.fendetor.appyx.core.`FlowExtKt$withPrevious$1`
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.loggedin.`LoggedInPresenter$present$3$1$1`
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.call.matrix.SdkElementCallMatrixRoomMapFlow
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.enterprise.impl.DefaultIsEnterpriseBuild
import io.element.android.features.home.impl.datasource.RoomListRoomSummaryFactory
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.location.impl.live.LiveLocationStore
import io.element.android.features.lockscreen.impl.LockScreenConfig
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.features.lockscreen.impl.unlock.PinUnlockHelper
import io.element.android.features.login.impl.accesscontrol.DefaultAccountProviderAccessControl
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.accountprovider.SaveAccountProviderToHistory
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer.InternalState
import io.element.android.features.messages.impl.voicemessages.timeline.DefaultRedactedVoiceMessageManager
import io.element.android.features.migration.impl.migrations.AppMigration02
import io.element.android.features.migration.impl.migrations.AppMigration05
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.architecture.merged.AndroidSvg
import io.element.android.libraries.architecture.merged.RandomDatabaseSecretProvider
import io.element.android.libraries.architecture.merged.Request.Builder
import io.element.android.libraries.architecture.merged.Retrofit
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.emoji.api.recentemojis.GetRecentEmojis
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter.Factory.Impl
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.auth.qrlogin.RustQrCodeLoginDataFactory
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.mediaplayer.api.MediaPlayer
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaviewer.impl.util.FileExtensionExtractorWithValidation
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import org.gallarel.rustcomponents.sdk.Client

/**
 * Logs the user out of a session, over the merged holder that [MetroFactory] id 0 builds (the
 * session store and the client provider).
 */
class DefaultLogoutUseCase(private val merged: AndroidSvg) {
    /**
     * The session's SDK client signs out and leaves the session cache; the stored session is then
     * forgotten, so the root goes back to the login flow.
     */
    suspend fun logout(sessionId: String) {
        // Both holder fields are cast to concrete classes, so a holder carrying other types throws
        // here before anything is signed out. On the next line, a session with no cached client
        // gives null through the nullable cast, which skips the SDK logout but still lets both
        // removals run. A cached value that is not a RustMatrixClient throws instead.
        val cache = merged.renderOptions as MatrixSessionCache
        (cache.getOrNull(sessionId) as RustMatrixClient?)?.innerClient?.logout()
        // Removal has to follow the SDK logout because the client is looked up in this same cache.
        // Nothing catches a failing logout, so if it throws, the session stays in both the cache
        // and the store.
        cache.remove(sessionId)
        (merged.svg as DatabaseSessionStore).removeSession(sessionId)
    }

/**
 * Builds one kind of object per instance: classId selects the branch of invoke, and the two
 * providers are just its first and second inputs. In most branches they supply neither a session
 * store nor a client provider, whatever their names say.
 */
class MetroFactory(
    val sessionStore: Provider<*>,
    val matrixClientProvider: Provider<*>,
    val classId: Int,
) : Factory<Any> {
    /**
     * Instances made through this constructor always take branch 14 and so build a
     * LoginModePresenter; the first argument is not kept in any field.
     */
    constructor(factory: DefaultMxcTools.MetroFactory, sessionStore: Provider<*>, matrixClientProvider: Provider<*>) : this(sessionStore, matrixClientProvider, 14)

    /**
     * Every branch calls the first provider before the second, each exactly once, and constructs a
     * new object on each call. Repeated invoke calls therefore never return the same instance,
     * though the providers may hand back shared inputs.
     */
    override fun invoke(): Any {
        // For example, classId 9 casts the first value to DefaultBiometricAuthenticatorManager and
        // the second to DefaultPinCodeManager, then returns a PinUnlockHelper. Any classId outside
        // 0 to 28, negatives included, takes the else branch.
        return when (classId) {
            // AndroidSvg is also built by branches 1, 13 and 25 from different pairs, so what its
            // two fields hold depends on the classId that built it.
            0 -> {
                val impl = sessionStore.invoke() as DatabaseSessionStore
                val impl2 = matrixClientProvider.invoke() as MatrixClientProvider
                AndroidSvg(impl, impl2)
            }

            1 -> {
                val impl = sessionStore.invoke() as MatrixSessionCache
                val impl2 = matrixClientProvider.invoke() as DefaultAppForegroundStateService
                AndroidSvg(impl, impl2)
            }

            2 -> {
                val impl = sessionStore.invoke() as BuildMeta
                val impl2 = matrixClientProvider.invoke() as AnalyticsService
                AnalyticsOptInPresenter(impl, impl2)
            }

            3 -> {
                val impl = sessionStore.invoke() as AnalyticsService
                val impl2 = matrixClientProvider.invoke() as BuildMeta
                // SignedOutPresenter is built here and by branches 5, 7, 12, 24 and 26. Each time
                // it gets a different leading integer (1, 4, 8, 9, 13, 20) and different argument
                // types.
                SignedOutPresenter(1, impl, impl2)
            }

            4 -> {
                val impl = sessionStore.invoke() as DefaultDateFormatter
                val impl2 = matrixClientProvider.invoke() as DefaultRoomLatestEventFormatter
                RoomListRoomSummaryFactory(impl, impl2)
            }

            5 -> {
                val impl = sessionStore.invoke() as KnockRequestsService
                val impl2 = matrixClientProvider.invoke() as CoroutineScope
                SignedOutPresenter(4, impl, impl2)
            }

            6 -> {
                val impl = sessionStore.invoke() as DefaultPreferencesDataStoreFactory
                // Only the value of the UserId is passed on, not the UserId itself.
                val impl2 = (matrixClientProvider.invoke() as UserId).value
                LiveLocationStore(impl, impl2)
            }

            7 -> {
                val impl = sessionStore.invoke() as PreferencesLockScreenStore
                val impl2 = matrixClientProvider.invoke() as DefaultBiometricAuthenticatorManager
                SignedOutPresenter(8, impl, impl2)
            }

            8 -> {
                val impl = sessionStore.invoke() as DefaultPreferencesDataStoreFactory
                val impl2 = matrixClientProvider.invoke() as LockScreenConfig
                PreferencesLockScreenStore(impl, impl2)
            }

            9 -> {
                val impl = sessionStore.invoke() as DefaultBiometricAuthenticatorManager
                val impl2 = matrixClientProvider.invoke() as DefaultPinCodeManager
                PinUnlockHelper(impl, impl2)
            }

            10 -> {
                val impl = sessionStore.invoke() as DefaultIsEnterpriseBuild
                val impl2 = matrixClientProvider.invoke() as DefaultEnterpriseService
                DefaultAccountProviderAccessControl(impl, impl2)
            }

            11 -> {
                val impl = sessionStore.invoke() as AccountProviderDataSource
                val impl2 = matrixClientProvider.invoke() as DefaultAppPreferencesStore
                SaveAccountProviderToHistory(impl, impl2)
            }

            12 -> {
                val impl = sessionStore.invoke() as DefaultEnterpriseService
                // The cast is to Presenter<*>, so any Presenter passes it regardless of its type
                // argument.
                val impl2 = matrixClientProvider.invoke() as Presenter<*>
                SignedOutPresenter(9, impl, impl2)
            }

            13 -> {
                val impl = sessionStore.invoke() as DefaultElementClassicConnection
                val impl2 = matrixClientProvider.invoke() as DatabaseSessionStore
                AndroidSvg(impl, impl2)
            }

            14 -> {
                // This input comes from no provider: a new RustQrCodeLoginDataFactory is made on
                // each call and passed first of three arguments, ahead of the two provider values.
                val qrCodeLoginDataFactory = RustQrCodeLoginDataFactory()
                val impl = sessionStore.invoke() as DefaultQrCodeLoginManager
                val coroutineDispatchers = matrixClientProvider.invoke() as CoroutineDispatchers
                LoginModePresenter(qrCodeLoginDataFactory, impl, coroutineDispatchers)
            }

            15 -> {
                // Impl is the emoji picker presenter factory's nested Impl, imported under its
                // short name and passed first to LeaveSpacePresenter.
                val factory = sessionStore.invoke() as Impl
                val impl = matrixClientProvider.invoke() as GetRecentEmojis
                LeaveSpacePresenter(factory, impl)
            }

            16 -> {
                val impl = sessionStore.invoke() as AndroidFileSizeFormatter
                val impl2 = matrixClientProvider.invoke() as FileExtensionExtractorWithValidation
                LogoutNode.MetroFactory(impl, impl2)
            }

            17 -> {
                val player = sessionStore.invoke() as MediaPlayer
                val scope = matrixClientProvider.invoke() as CoroutineScope
                // Branch 17 returns a Retrofit holder whose fields are assigned one by one: the
                // player, the scope, a fresh state flow, and last a flow derived from them. The
                // holder must exist before that last flow is built, because the callback object
                // inside it captures the holder.
                val retrofit = Retrofit()
                retrofit.serviceMethodCache = player
                retrofit.callFactory = scope
                // It starts at null, and the same instance is both stored on the holder and passed
                // into the first mapped flow below.
                val stateFlow = MutableStateFlow<Any?>(null)
                retrofit.callAdapterFactories = stateFlow
                // The provider value is only required to be a MediaPlayer above, but reading state
                // needs DefaultMediaPlayer. Any other MediaPlayer implementation therefore throws
                // on this cast.
                val state = (player as DefaultMediaPlayer).state
                val withPreviousFlow = `FlowExtKt$withPrevious$1`(3, null, 6)
                val mappedFlow = `FlowUtil$createFlow$$inlined$map$1`(state, stateFlow, withPreviousFlow, 6)
                val loggedInPresenterCallback = `LoggedInPresenter$present$3$1$1`(retrofit, null, 2)
                val mappedFlow2 =
                    `FlowUtil$createFlow$$inlined$map$1`(InternalState.NotLoaded, mappedFlow, loggedInPresenterCallback)
                // distinctUntilChanged drops each emission equal to the one just before it, so
                // collectors of callbackExecutor only see changed values.
                retrofit.callbackExecutor =
                    SdkElementCallMatrixRoomMapFlow(mappedFlow2, retrofit, 12).distinctUntilChanged()
                retrofit
            }

            18 -> {
                val impl = sessionStore.invoke() as CoroutineDispatchers
                val impl2 = matrixClientProvider.invoke() as MediaPlayer
                DefaultRedactedVoiceMessageManager(impl, impl2)
            }

            19 -> {
                val impl = sessionStore.invoke() as DatabaseSessionStore
                val impl2 = matrixClientProvider.invoke() as DefaultSessionPreferencesStoreFactory
                // AppMigration02 is reused by branches 22 and 23 with different second inputs and
                // trailing numbers 1 and 2. AppMigration05 in branches 20 and 21 differs only by
                // its trailing 0 or 1, with identical input types.
                AppMigration02(impl, impl2, 0)
            }

            20 -> {
                val impl = sessionStore.invoke() as DatabaseSessionStore
                val impl2 = matrixClientProvider.invoke() as File
                AppMigration05(impl, impl2, 0)
            }

            21 -> {
                val impl = sessionStore.invoke() as DatabaseSessionStore
                val impl2 = matrixClientProvider.invoke() as File
                AppMigration05(impl, impl2, 1)
            }

            22 -> {
                val impl = sessionStore.invoke() as DatabaseSessionStore
                val impl2 = matrixClientProvider.invoke() as MatrixClientProvider
                AppMigration02(impl, impl2, 1)
            }

            23 -> {
                val impl = sessionStore.invoke() as DatabaseSessionStore
                val impl2 = matrixClientProvider.invoke() as DefaultWorkManagerScheduler
                AppMigration02(impl, impl2, 2)
            }

            24 -> {
                val impl = sessionStore.invoke() as DefaultAppPreferencesStore
                val impl2 = matrixClientProvider.invoke() as CoroutineScope
                SignedOutPresenter(13, impl, impl2)
            }

            25 -> {
                val impl = sessionStore.invoke() as AndroidStringProvider
                val impl2 = matrixClientProvider.invoke() as BuildMeta
                AndroidSvg(impl, impl2)
            }

            26 -> {
                val impl = sessionStore.invoke() as RustEncryptionService
                val impl2 = matrixClientProvider.invoke() as BuildMeta
                SignedOutPresenter(20, impl, impl2)
            }

            27 -> {
                val impl = sessionStore.invoke() as RustEncryptionService
                val impl2 = matrixClientProvider.invoke() as CoroutineScope
                // Builder is made from the encryption service and the scope; as in every branch, a
                // new instance comes back on each call.
                Builder(impl, impl2)
            }

            28 -> {
                val impl = sessionStore.invoke() as AndroidClipboardHelper
                val impl2 = matrixClientProvider.invoke() as AndroidToastHelper
                DefaultTextFileViewer(impl, impl2)
            }

            else -> {
                // Any unmatched classId lands here. A wrong id therefore yields a
                // RandomDatabaseSecretProvider, or throws if the providers don't supply a file
                // size formatter and dispatchers.
                val impl = sessionStore.invoke() as AndroidFileSizeFormatter
                val impl2 = matrixClientProvider.invoke() as CoroutineDispatchers
                RandomDatabaseSecretProvider(impl, impl2)
            }
        }
    }
}
}
