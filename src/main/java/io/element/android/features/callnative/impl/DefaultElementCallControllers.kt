package io.element.android.features.callnative.impl

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.call.api.ElementCallDispatchers
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.ElementCallLifecycleListener
import io.element.android.call.impl.ElementCallPlatform
import io.element.android.call.impl.audio.CallAudioDeviceController
import io.element.android.call.impl.audio.CallSoundEffectRenderer
import io.element.android.call.matrix.SdkMatrixBackend
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.gallarel.rtc.MatrixRtcFfiStandIn
import org.gallarel.rtc.RtcClient
import org.gallarel.rtc.UniffiLib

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
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // The session whose call runs: the backend speaks for its client.
    @Volatile private var sessionId: String? = null

    /**
     * The app's one call controller, over the RTC bindings with the session's SDK client as their
     * Matrix backend. Its media sessions come from the RTC library's stand-in, the only factory of
     * them that the bindings have.
     */
    val controller: DefaultElementCallController by lazy {
        val sessions = matrixClientProvider as MatrixSessionCache
        val backend = SdkMatrixBackend({ sessions.getOrNull(checkNotNull(sessionId)) as RustMatrixClient }, scope, ElementCallDispatchers(Dispatchers.IO))
        DefaultElementCallController(
            ElementCallPlatform(context), scope, RtcClient(backend), ElementCallLifecycleListener(ProcessLifecycleOwner.get()),
            CallAudioDeviceController(context), CallSoundEffectRenderer(context), { (UniffiLib.INSTANCE as? MatrixRtcFfiStandIn)?.openMediaSession(it) },
        )
    }

    /** Joins the call of [roomId] as [sessionId]: a direct call ringing [callee], or the room's group call. */
    fun join(sessionId: String, roomId: String, callee: String?) {
        this.sessionId = sessionId
        scope.launch { controller.join(roomId, callee) }
    }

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
            // Kept as its provider: the call manager's notification parts are built only where it is used.
            activeCallManager,
            appForegroundStateService()!!,
            appPreferencesStore() as DefaultAppPreferencesStore,
            featureFlagService()!!,
        )
    }
}
