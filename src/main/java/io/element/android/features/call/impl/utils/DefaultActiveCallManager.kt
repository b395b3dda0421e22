package io.element.android.features.call.impl.utils

import android.content.Context

// Keeps the state of the active call and its ringing notification.
class DefaultActiveCallManager(
    val context: Context,
    val coroutineScope: Any,
    val onMissedCallNotificationHandler: Any,
    val ringingCallNotificationCreator: Any,
    val notificationManagerCompat: Any,
    val matrixClientProvider: Any,
    val currentCallService: Any,
    val appForegroundStateService: Any,
    val imageLoaderHolder: Any,
    val systemClock: Any,
)
