package io.element.android.libraries.push.impl.workmanager

import android.content.Context
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.merged.NodeChain
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.workmanager.impl.BackgroundWorker
import org.json.JSONArray

/**
 * The background work that fetches a session's pending notifications: it resolves the pushed
 * events and hands the results to the result processor. [dependencies] is the graph's chain:
 * context, push history, network monitor, event resolver, room sync, result processor, analytics,
 * clock, foreground service manager, SDK version.
 */
class FetchPendingNotificationsWorker(
    private val context: Context,
    private val input: Map<String, String>,
    private val dependencies: NodeChain,
) : BackgroundWorker {
    override suspend fun doWork(): Boolean {
        val sessionId = input[DefaultSyncPendingNotificationsRequestBuilder.SESSION_ID] ?: return false
        val json = JSONArray(input[DefaultSyncPendingNotificationsRequestBuilder.REQUESTS] ?: "[]")
        val requests = List(json.length()) { PushRequest(json.getJSONObject(it).getString("room_id"), json.getJSONObject(it).getString("event_id")) }
        val resolver = (dependencies.outerCoordinator as Provider<*>).invoke() as DefaultNotifiableEventResolver
        val results = resolver.resolveEvents(sessionId, requests)
        ((dependencies.head as Provider<*>).invoke() as DefaultNotificationResultProcessor).emit(sessionId, requests, results)
        return results.isSuccess
    }
}
