/*
 * Resolves pushed event ids into message events. It restores the session's client, asks the SDK
 * for all requested events in one batch grouped by room, and parses each returned raw event. Only
 * room messages with content become NotifiableMessageEvent; other results map to null. An error
 * thrown anywhere fails the whole Result.
 */
package io.element.android.libraries.push.impl.notifications

import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.push.impl.workmanager.PushRequest
import org.gallarel.rustcomponents.sdk.BatchNotificationResult
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.NotificationItemsRequest
import org.gallarel.rustcomponents.sdk.NotificationStatus
import org.json.JSONObject

/**
 * Turns a pushed event into the event to notify.
 */
class DefaultNotifiableEventResolver(
    private val stringProvider: Any?,
    private val matrixClientProvider: Any?,
    private val notificationMediaRepoFactory: Any?,
    private val context: Any?,
    private val permalinkParser: Any?,
    private val callNotificationEventResolver: Any?,
    private val fallbackNotificationFactory: Any?,
    private val featureFlagService: Any?,
    private val sessionStore: Any?,
) {
    /**
     * Fetches the session's pushed events from the homeserver; each request gives its message, or
     * null when the event can't be found or is filtered out.
     */
    suspend fun resolveEvents(sessionId: String, requests: List<PushRequest>): Result<Map<PushRequest, NotifiableMessageEvent?>> = runCatching {
        // getOrThrow turns a failed restore into the Result's failure.
        val client = (matrixClientProvider as MatrixSessionCache).getOrRestore(sessionId).getOrThrow() as RustMatrixClient
        // The session's media repository, for the media that messages carry.
        (notificationMediaRepoFactory as DefaultNotificationMediaRepo.Factory).create(client)
        // One request per room: pushes in rooms A, A and B become two requests, A with two event
        // ids and B with one; the reply is then looked up by event id.
        val items = client.innerClient.getNotifications(
            requests.groupBy { it.roomId }.map { (roomId, inRoom) -> NotificationItemsRequest(roomId, inRoom.map { it.eventId }) },
        )
        // A failed item, or a status other than Event, gives null for that request and does not
        // fail the batch.
        requests.associateWith { request ->
            val status = (items[request.eventId] as? BatchNotificationResult.Ok)?.status
            (status as? NotificationStatus.Event)?.item?.let { toMessage(sessionId, request, it) }
        }
    }

    private fun toMessage(sessionId: String, request: PushRequest, item: NotificationItem): NotifiableMessageEvent? {
        val raw = JSONObject(item.rawEvent)
        // Only m.room.message events are notified; any other type gives null.
        if (raw.optString("type") != "m.room.message") return null
        val sender = raw.optString("sender")
        // Null only when content is missing or not an object; a content without a body gives an
        // empty body, because optString returns an empty string.
        val body = raw.optJSONObject("content")?.optString("body") ?: return null
        // Room and sender names come from the SDK item, and the sender falls back to the raw
        // sender id.
        return NotifiableMessageEvent(sessionId, request.roomId, request.eventId, item.roomInfo.displayName, item.senderInfo.displayName ?: sender, body)
    }
}
