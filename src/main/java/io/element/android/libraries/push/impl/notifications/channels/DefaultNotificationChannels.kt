package io.element.android.libraries.push.impl.notifications.channels

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class DefaultNotificationChannels(
    private val notificationManager: Any,
    private val stringProvider: AndroidStringProvider,
    private val context: Context,
    private val enterpriseService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
) : NotificationChannels {
    /** The channel of message notifications, made the first time it is asked for. */
    fun getChannelIdForMessage(): String {
        (notificationManager as NotificationManagerCompat).createNotificationChannel(
            NotificationChannelCompat.Builder(MESSAGES_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(context.applicationInfo.labelRes.takeIf { it != 0 } ?: android.R.string.unknownName))
                .build(),
        )
        return MESSAGES_CHANNEL_ID
    }

    companion object {
        const val MESSAGES_CHANNEL_ID = "DEFAULT_NOISY_NOTIFICATION_CHANNEL_ID"
    }
}
