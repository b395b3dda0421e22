/*
 * Runs live location sharing as a foreground service of location type and keeps its ongoing
 * notification in step with the coordinator's shares. onCreate has the app graph fill the lateinit
 * fields. onStartCommand puts the service in the foreground and, once per instance, starts a
 * collector on the app scope that drops ended shares, shows the current room count, waits for the
 * next end, and stops the service when none remain. createLiveLocationNotification builds that
 * notification, creating its low-importance channel first.
 */
package io.element.android.features.location.impl.live.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import io.element.android.libraries.architecture.merged.PlatformAutofillManagerImpl
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.x.ElementXApplication
import io.element.android.x.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// The foreground service of live location sharing; the app graph's
// inject(LiveLocationSharingService) sets its dependencies. Nothing binds to it. It shows its
// ongoing notification while the coordinator has live shares, and stops once they end.
class LiveLocationSharingService : Service() {
    lateinit var coordinator: Any
    lateinit var notificationCreator: PlatformAutofillManagerImpl
    lateinit var appPreferencesStore: Any
    lateinit var appForegroundStateService: Any
    lateinit var appCoroutineScope: CoroutineScope
    private var sharesJob: Job? = null

    /**
     * Injection has to run here, before any onStartCommand, because onStartCommand reads lateinit
     * fields that throw until they are set.
     */
    override fun onCreate() {
        super.onCreate()
        (application as ElementXApplication).appGraph.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val coordinator = coordinator as LiveLocationSharingCoordinator
        val notification = notificationCreator.createLiveLocationNotification(coordinator.activeShares.value.size)
        // Called first on every start, because a service started through startForegroundService
        // must enter the foreground promptly.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        // Each startSharing starts the service again. This guard keeps one collector, so later
        // starts only refresh the notification.
        if (sharesJob == null) {
            sharesJob = appCoroutineScope.launch {
                // Each change of the shares shows anew; a share that ends changes them.
                coordinator.activeShares.collectLatest { shares ->
                    var untilNextEnd = coordinator.removeEndedShares()
                    // Null means no share is left, which includes an empty map.
                    if (untilNextEnd == null) {
                        ServiceCompat.stopForeground(this@LiveLocationSharingService, ServiceCompat.STOP_FOREGROUND_REMOVE)
                        stopSelf()
                        return@collectLatest
                    }
                    NotificationManagerCompat.from(this@LiveLocationSharingService)
                        .notify(NOTIFICATION_ID, notificationCreator.createLiveLocationNotification(shares.size))
                    // Example: shares ending in 60000 and 120000 ms give a 60000 ms wait. Dropping
                    // the first share changes activeShares, so collectLatest restarts the block
                    // and shows count 1. After a 60000 ms wait the result is null and the service
                    // stops.
                    while (untilNextEnd != null) {
                        delay(untilNextEnd)
                        untilNextEnd = coordinator.removeEndedShares()
                    }
                }
            }
        }
        // The system does not recreate the service on its own after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The collector runs on the app-wide scope, so it would outlive the service without this.
        sharesJob?.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

    private companion object {
        const val NOTIFICATION_ID = 9_000
    }
}

/**
 * The ongoing notification of live location sharing, made by the service's notification creator
 * (the merged [PlatformAutofillManagerImpl] of the context and build meta): how many rooms are
 * shared with; a tap opens the app.
 */
fun PlatformAutofillManagerImpl.createLiveLocationNotification(activeShares: Int): Notification {
    val context = context as Context
    // Runs on every call. Creating a channel that already exists only updates its name.
    NotificationManagerCompat.from(context).createNotificationChannel(
        NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(context.getString(R.string.live_location_sharing_channel_name))
            .build(),
    )
    // Null when the package has no launch activity. The notification then has no tap action.
    val open = context.packageManager.getLaunchIntentForPackage((platformAndroidManager as BuildMeta).applicationId)
    return NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(android.R.drawable.ic_menu_mylocation)
        .setContentTitle(context.getString(R.string.live_location_sharing_notification, activeShares))
        .setOngoing(true)
        .setContentIntent(open?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
        .build()
}

private const val CHANNEL_ID = "LIVE_LOCATION_SHARING_CHANNEL_ID"
