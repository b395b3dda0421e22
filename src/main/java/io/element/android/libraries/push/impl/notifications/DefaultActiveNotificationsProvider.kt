package io.element.android.libraries.push.impl.notifications

// Lists the notifications the app shows now.
class DefaultActiveNotificationsProvider(private val notificationManager: Any)
