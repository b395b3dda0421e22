package io.element.android.libraries.push.impl.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

// Shows and cancels the app's notifications.
class DefaultNotificationDisplayer(val context: Context, val notificationManager: NotificationManagerCompat)
