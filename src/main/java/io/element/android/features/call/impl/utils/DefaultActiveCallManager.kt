package io.element.android.features.call.impl.utils

import android.content.Context
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.ProfileDetails
import timber.log.Timber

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
    /**
     * Declines the ringing call of [roomId] for [sessionId]: the room sends the decline of its
     * notification event. A room that the session doesn't know has no call to decline.
     */
    fun decline(sessionId: String, roomId: String, notificationEventId: String) {
        (coroutineScope as CoroutineScope).launch {
            val client = (matrixClientProvider as MatrixSessionCache).getOrRestore(sessionId).getOrNull() as? RustMatrixClient ?: return@launch
            runCatching { client.roomListService.room(roomId).use { it.declineCall(notificationEventId) } }
                .onFailure { Timber.w(it, "Cannot decline the call of $roomId") }
        }
    }

    /**
     * The ringing call of [roomId] for [sessionId]: the room's name and who calls, the sender of
     * its notification event (by display name), when known; null for a room the session doesn't know.
     */
    suspend fun incomingCall(sessionId: String, roomId: String, notificationEventId: String?): Pair<String, String?>? {
        val client = (matrixClientProvider as MatrixSessionCache).getOrRestore(sessionId).getOrNull() as? RustMatrixClient ?: return null
        return runCatching {
            client.roomListService.room(roomId).use { room ->
                val caller = notificationEventId?.let { id ->
                    runCatching { room.timeline().use { it.getEventTimelineItemByEventId(id) } }.getOrNull()
                }
                room.displayName() to caller?.let { (it.senderProfile as? ProfileDetails.Ready)?.displayName ?: it.sender }
            }
        }.getOrNull()
    }
}
