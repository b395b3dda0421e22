package io.element.android.libraries.push.impl.workmanager

import io.element.android.libraries.workmanager.impl.WorkManagerRequest
import org.json.JSONArray
import org.json.JSONObject

/** A push to resolve: the room and event it is about. */
data class PushRequest(val roomId: String, val eventId: String)

// Builds the work request that fetches a session's pending notifications.
class DefaultSyncPendingNotificationsRequestBuilder(private val sessionId: String) {
    fun build(pushes: List<PushRequest>) = WorkManagerRequest(
        FetchPendingNotificationsWorker::class,
        mapOf(
            SESSION_ID to sessionId,
            REQUESTS to JSONArray(pushes.map { JSONObject().put("room_id", it.roomId).put("event_id", it.eventId) }).toString(),
        ),
    )

    /** Makes the request builder of a session. */
    interface Factory {
        fun create(sessionId: String): DefaultSyncPendingNotificationsRequestBuilder

        /** The app graph's factory; [delegateFactory] holds the builder's dependencies. */
        class Impl(@JvmField val delegateFactory: Any) : Factory {
            override fun create(sessionId: String) = DefaultSyncPendingNotificationsRequestBuilder(sessionId)
        }
    }

    companion object {
        const val SESSION_ID = "session_id"
        const val REQUESTS = "requests"
    }
}
