package io.element.android.libraries.push.impl.notifications

/**
 * Turns a pushed event into the event to notify.
 */
class DefaultNotifiableEventResolver(
    private val stringProvider: Any?,
    private val matrixClientProvider: Any?,
    private val notificationMediaRepoFactory: Any?,
    private val context: Any?,
    private val permalinkParser: Any?,
    private val callNotificationEventResolver: Any?,
    private val fallbackNotificationFactory: Any?,
    private val featureFlagService: Any?,
    private val sessionStore: Any?,
)
