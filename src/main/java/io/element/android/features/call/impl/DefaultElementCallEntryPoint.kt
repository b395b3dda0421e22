package io.element.android.features.call.impl

import android.content.Context
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.libraries.architecture.merged.Printer
import kotlinx.coroutines.CoroutineScope

/**
 * The entry point through which other flows start or join a call. The app graph builds it from
 * five inputs; the third is the merged holder of the context, the call controllers and the app
 * scope.
 */
class DefaultElementCallEntryPoint(
    private val context: Context,
    private val activeCallManager: Any?,
    private val callDependencies: Any?,
    private val featureFlagService: Any,
    private val appCoroutineScope: CoroutineScope,
) {
    private val controllers get() = (callDependencies as Printer).accum as DefaultElementCallControllers

    /** Starts the call of [roomId] as [sessionId] through the app's call controller (a direct room's rings its other member); the root shows it over the app. */
    fun startCall(sessionId: String, roomId: String) = controllers.start(sessionId, roomId)

    /** Joins the ringing call of [roomId] as [sessionId], ringing no one. */
    fun acceptCall(sessionId: String, roomId: String) = controllers.join(sessionId, roomId, null)
}
