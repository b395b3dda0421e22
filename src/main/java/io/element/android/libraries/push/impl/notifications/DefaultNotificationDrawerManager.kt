package io.element.android.libraries.push.impl.notifications

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the notification drawer in step with the events to notify.
 */
class DefaultNotificationDrawerManager(
    private val notificationDisplayer: Any?,
    private val notificationRenderer: Any?,
    private val appNavigationStateService: Any?,
    private val appCoroutineScope: CoroutineScope,
    private val matrixClientProvider: Any?,
    private val imageLoaderHolder: Any?,
    private val activeNotificationsProvider: Any?,
    private val lockScreenService: Any?,
    private val sessionObserver: Any?,
)
