/*
 * Wraps NotificationManagerCompat: it shows a notification under a tag and id only while the user
 * has notifications enabled, and cancels by the same tag and id.
 */
package io.element.android.libraries.push.impl.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

// Shows and cancels the app's notifications.
class DefaultNotificationDisplayer(val context: Context, val notificationManager: NotificationManagerCompat) {
    @SuppressLint("MissingPermission")
    fun showNotification(tag: String?, id: Int, notification: Notification): Boolean {
        // Returns false without posting, so callers can tell a suppressed notification from a
        // shown one.
        if (!notificationManager.areNotificationsEnabled()) return false
        notificationManager.notify(tag, id, notification)
        return true
    }

    fun cancelNotification(tag: String?, id: Int) = notificationManager.cancel(tag, id)
}
