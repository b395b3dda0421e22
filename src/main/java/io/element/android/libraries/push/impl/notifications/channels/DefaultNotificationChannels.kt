package io.element.android.libraries.push.impl.notifications.channels

import android.content.Context
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class DefaultNotificationChannels(
    private val notificationManager: Any,
    private val stringProvider: AndroidStringProvider,
    private val context: Context,
    private val enterpriseService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
) : NotificationChannels
