package io.element.android.libraries.push.impl.notifications

import kotlinx.coroutines.CoroutineScope

/**
 * Acts on the result of resolving a pushed event: shows it, or records why it can't be shown.
 */
class DefaultNotificationResultProcessor(
    private val pushHistoryService: Any?,
    private val mutableBatteryOptimizationStore: Any?,
    private val fallbackNotificationFactory: Any?,
    private val userPushStoreFactory: Any?,
    // What the graph builds with DefaultAcceptInvite.MetroFactory(activeNotifications, displayer, context, strings).
    private val notificationCleaner: Any?,
    private val onNotifiableEventReceived: Any?,
    private val elementCallEntryPoint: Any?,
    private val notificationChannels: Any?,
    private val appCoroutineScope: CoroutineScope,
)
