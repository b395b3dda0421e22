package io.element.android.features.call.impl.utils

import android.content.Context
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Keeps the state of the active call and its ringing notification.
class DefaultActiveCallManager(
    val context: Context,
    val coroutineScope: Any,
    val onMissedCallNotificationHandler: Any,
    val ringingCallNotificationCreator: Any,
    val notificationManagerCompat: Any,
    val matrixClientProvider: Any,
    val currentCallService: Any,
    val appForegroundStateService: Any,
    val imageLoaderHolder: Any,
    val systemClock: Any,
) {
    /** Declines the ringing call of [roomId] for [sessionId]: the room sends the decline of its notification event. */
    fun decline(sessionId: String, roomId: String, notificationEventId: String) {
        (coroutineScope as CoroutineScope).launch {
            val client = (matrixClientProvider as MatrixSessionCache).getOrRestore(sessionId).getOrNull() as? RustMatrixClient ?: return@launch
            client.roomListService.room(roomId).use { it.declineCall(notificationEventId) }
        }
    }
}
