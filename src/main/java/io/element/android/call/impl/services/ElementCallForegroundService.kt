/*
 * start passes the audio-only flag in the intent, and stop ends the service. On each start command
 * the service creates the ongoing-call channel, builds a low-importance ongoing notification and
 * promotes itself to the foreground with the matching service types.
 */
package io.element.android.call.impl.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import io.element.android.call.api.ElementCallNotificationConfig
import io.element.android.x.R

/**
 * Keeps the app in the foreground while a call runs, with the ongoing-call notification. The
 * service type names the microphone, and the camera too unless the call is audio only.
 */
class ElementCallForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra counts as audio only, so the camera type is claimed only when
        // it is asked for.
        val audioOnly = intent?.getBooleanExtra(EXTRA_AUDIO_ONLY, true) ?: true
        val config = ElementCallNotificationConfig(0, 1)
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(config.channelId, getString(R.string.call_ongoing_channel_name), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = Notification.Builder(this, config.channelId)
            .setSmallIcon(android.R.drawable.sym_call_outgoing)
            .setContentTitle(getString(R.string.call_ongoing_title))
            .setOngoing(true)
            .build()
        // Example: audioOnly false gives microphone or camera, and true gives microphone alone.
        val types = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or
            (if (audioOnly) 0 else ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA)
        startForeground(config.notificationId, notification, types)
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY
    }

    companion object {
        private const val EXTRA_AUDIO_ONLY = "audio_only"

        /**
         * startForegroundService requires the service to call startForeground soon after it
         * starts, and onStartCommand does so on every start.
         */
        fun start(context: Context, audioOnly: Boolean) {
            context.startForegroundService(
                Intent(context, ElementCallForegroundService::class.java).putExtra(EXTRA_AUDIO_ONLY, audioOnly),
            )
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ElementCallForegroundService::class.java))
        }
    }
}
