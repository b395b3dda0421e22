package io.element.android.libraries.push.impl.notifications.channels

// The notification channels the app posts to.
interface NotificationChannels
