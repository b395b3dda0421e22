package io.element.android.libraries.push.impl.notifications.conversations

import android.content.Context

// Publishes rooms as conversation shortcuts for notifications.
class DefaultNotificationConversationService(
    val context: Context,
    val intentProvider: Any,
    val bitmapLoader: Any,
    val matrixClientProvider: Any,
    val imageLoaderHolder: Any,
    val lockScreenService: Any,
    val sessionObserver: Any,
    val coroutineScope: Any,
)
