/*
 * Keeps a long-lived HTTP stream open to the push server while a foreground notification keeps the
 * service alive, and turns each received message event into a UnifiedPush-style broadcast to this
 * app. onStartCommand posts the notification, registers a network callback and launches runLoop
 * once. Later starts cancel the active call and kick the loop so that the topics are re-read.
 * runLoop reads the topics, calls stream and backs off between reconnects. stream hands each JSON
 * line to handleLine, which maps the topic back to its token, saves the event cursor and sends the
 * broadcast.
 */
package io.element.android.libraries.pushproviders.unifiedpush.embedded

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.IBinder
import android.util.Base64
import androidx.core.content.edit
import io.element.android.libraries.pushproviders.unifiedpush.R
import io.element.android.libraries.pushproviders.unifiedpush.embedded.EmbeddedPushServiceKt.loggerTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Foreground service keeping an open stream towards the notification server
 * (its `/json` format, a JSON line per notification). When an event arrives for
 * a known topic, it is forwarded to the application in the form a UnifiedPush
 * distributor would use for a push: a broadcast.
 */
class EmbeddedPushService : Service() {
    /**
     * SupervisorJob plus the IO dispatcher, because stream blocks a thread on network reads for as
     * long as the connection lasts.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Conflated, so several kicks arriving during one wait collapse into a single wake-up and
     * trySend never fails for lack of room.
     */
    private val kick = Channel<Unit>(Channel.CONFLATED)
    /**
     * Set by the first start command and never cleared, so it marks that the loop and network
     * callback already exist.
     */
    private var job: Job? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * A read timeout of zero disables it, since the stream may stay silent indefinitely between
     * events.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Written on the IO thread in stream and read from main-thread callbacks, hence the volatile
     * visibility.
     */
    @Volatile
    private var currentCall: Call? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(LEGACY_CHANNEL_ID)
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.ss_push_connection_channel_name),
                    NotificationManager.IMPORTANCE_MIN,
                ).apply { setShowBadge(false) },
            )
        }

        // Null when the package has no launch activity, in which case tapping the notification
        // does nothing.
        val contentIntent = packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            PendingIntent.getActivity(
                this,
                0,
                launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        val notification = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(this, CHANNEL_ID)
            } else {
                @Suppress("DEPRECATION")
                Notification.Builder(this)
            }
            )
            .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
            .setContentTitle(getString(R.string.ss_push_connection_title))
            .setContentText(getString(R.string.ss_push_connection_text))
            .setOngoing(true)
            .setContentIntent(contentIntent)
            .build()

        // From API 34 a foreground service type must be declared when promoting the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE,
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        // Repeated start commands refresh the notification and restart the stream so the topics
        // are re-read. A second loop or network callback is never created while job is set.
        if (job != null) {
            // Cancelling makes the blocking execute or read in stream fail. The kick then stays
            // buffered, so the backoff wait in runLoop returns at once instead of sleeping.
            currentCall?.cancel()
            kick.trySend(Unit)
        }
        if (job == null) {
            // Every time a network becomes the default, the pending backoff wait is cut short so
            // reconnection happens immediately.
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    kick.trySend(Unit)
                }
            }.also {
                kotlin.runCatching {
                    getSystemService(ConnectivityManager::class.java)!!
                        .registerDefaultNetworkCallback(it)
                }.onFailure { error -> Timber.tag(loggerTag.value).w(error, "Cannot register the network callback") }
            }
            job = scope.launch { runLoop() }
        }
        // The system recreates the service after killing it, which restarts the loop through this
        // same method.
        return START_STICKY
    }

    private suspend fun runLoop() {
        val store = LegacyStore(this)
        var delayMs = 1_000L
        while (scope.isActive) {
            // Re-read on every iteration, so registrations added or removed since the last
            // connection take effect on reconnect.
            val topics = synchronized(store) {
                store.tokens().mapNotNull { store.preferences.getString(LegacyStore.topicKey(it), null) }
            }

            // No registration left: the service is no longer useful.
            if (topics.isEmpty()) {
                Timber.tag(loggerTag.value).i("No registration, stopping")
                // stopSelf leads to onDestroy, which unregisters the callback and cancels the
                // scope.
                stopSelf()
                return
            }

            val connected = try {
                stream(store, topics)
            } catch (e: CancellationException) {
                // The scope is being cancelled : normal stop.
                if (!scope.isActive) throw e
                false
            } catch (e: Exception) {
                Timber.tag(loggerTag.value).w("Stream error: ${e.javaClass.simpleName}: ${e.message}")
                false
            }

            // Exponential backoff: starting from 1000 ms, repeated failures give 2000, 4000 …
            // 32000, then 64000 clamped to 60000. Any stream that connected and ended resets it to
            // 1000.
            delayMs = if (connected) 1_000L else (delayMs * 2).coerceAtMost(60_000L)
            Timber.tag(loggerTag.value).d("Reconnecting in $delayMs ms")
            // Waits for the delay or for a kick, whichever comes first. A timeout simply returns
            // null and the loop retries.
            withTimeoutOrNull(delayMs) { kick.receive() }
        }
    }

    private fun stream(store: LegacyStore, topics: List<String>): Boolean {
        val since = synchronized(store) { store.preferences.getString("last_event_id", null) }
        // The configured URL is a push gateway endpoint. Stripping that suffix leaves the server
        // base, so topics a and b with a saved cursor c give base/a,b/json?since=c.
        val base = EmbeddedPushSettings.serverUrl().removeSuffix("/_matrix/push/v1/notify")
        val url = buildString {
            append(base)
            append("/")
            append(topics.joinToString(","))
            append("/json")
            if (since != null) append("?since=").append(since)
        }
        val request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        // Published before the blocking execute so that onStartCommand and onDestroy can abort
        // this exact call.
        currentCall = call
        // use closes the response on every path. A stream that ends normally returns true, which
        // counts as a successful connection for the backoff.
        return call.execute().use { response ->
            if (!response.isSuccessful) {
                Timber.tag(loggerTag.value).w("Unexpected HTTP status ${response.code}")
                false
            } else {
                Timber.tag(loggerTag.value).i("Connected to the notification server (${topics.size} topic(s))")
                val source = response.body.source()
                while (!source.exhausted()) {
                    val line = source.readUtf8Line() ?: break
                    if (line.isNotBlank()) {
                        handleLine(store, line)
                    }
                }
                true
            }
        }
    }

    private fun handleLine(store: LegacyStore, line: String) {
        // Lines that are not valid JSON for the event shape are dropped silently rather than
        // ending the stream.
        val event = kotlin.runCatching { json.decodeFromString<NtfyEvent>(line) }.getOrNull() ?: return
        // Only message events carry pushes; any other event type is ignored.
        if (event.event != "message") {
            return
        }
        val topic = event.topic ?: return
        // Reverse lookup from topic to registration token. If two tokens share a topic, the first
        // one returned by tokens wins, and unknown topics are dropped.
        val token = synchronized(store) {
            store.tokens().firstOrNull { store.preferences.getString(LegacyStore.topicKey(it), null) == topic }
        } ?: return

        val message = event.message ?: ""
        // A missing message gives an empty payload. An invalid base64 body throws, which ends the
        // stream, and runLoop reconnects past it: the cursor is persisted first.
        // Persist the ntfy cursor so that the next connection resumes from it.
        event.id?.let {
            synchronized(store) {
                store.preferences.edit { putString("last_event_id", it) }
            }
        }

        val bytes = if (event.encoding == "base64") {
            Base64.decode(message, Base64.DEFAULT)
        } else {
            message.toByteArray()
        }

        Timber.tag(loggerTag.value).i("Push received (${bytes.size} bytes), forwarding to the app")
        // setPackage limits delivery to this app. The action and extras mirror what a UnifiedPush
        // connector receiver reads, and an event without an id gets a random UUID so that it still
        // has one.
        val broadcast = Intent(MESSAGE_ACTION)
            .setPackage(packageName)
            .putExtra("token", token)
            .putExtra(EXTRA_MESSAGE, bytes)
            .putExtra(EXTRA_ID, event.id ?: UUID.randomUUID().toString())
        sendBroadcast(broadcast)
    }

    override fun onDestroy() {
        Timber.tag(loggerTag.value).i("Service destroyed")
        // The callback is unregistered first so that no further kicks arrive, and failures there
        // are ignored.
        networkCallback?.let { callback ->
            kotlin.runCatching {
                getSystemService(ConnectivityManager::class.java)!!.unregisterNetworkCallback(callback)
            }
        }
        networkCallback = null
        // Coroutine cancellation cannot interrupt the blocking network read, so the call is
        // cancelled explicitly before the scope.
        currentCall?.cancel()
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        /**
         * Names must match the UnifiedPush connector side that receives the broadcast, otherwise
         * the push is never read.
         */
        const val MESSAGE_ACTION = "org.unifiedpush.android.connector.MESSAGE"
        const val EXTRA_MESSAGE = "bytesMessage"
        const val EXTRA_ID = "id"
        const val CHANNEL_ID = "secunity_push_connection_v2"

        // Older channel, replaced by CHANNEL_ID and deleted at start.
        const val LEGACY_CHANNEL_ID = "secunity_push_connection"

        /**
         * startForeground requires a non-zero id, and reusing the same id on each start updates
         * the notification in place.
         */
        const val NOTIFICATION_ID = 7041
    }
}
