/*
 * Holds a nested factory that the dependency graph calls to build DefaultNotificationChannels from
 * five providers. The outer class itself has no members.
 */
package io.element.android.features.location.impl.live

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

// Keeps the live location shares of the session.
class DefaultActiveLiveLocationShareManager {
    // In the app graph this factory builds the notification channels.
    class MetroFactory(
        @JvmField val notificationManager: Provider<*>,
        @JvmField val stringProvider: Provider<*>,
        @JvmField val context: Provider<*>,
        @JvmField val enterpriseService: Provider<*>,
        @JvmField val appPreferencesStore: Provider<*>,
    ) : Factory<Any> {
        /**
         * Each invoke calls every provider once and builds a new instance. The notification
         * manager and the enterprise service are only null-checked with !!, while the other three
         * are cast to their concrete types.
         */
        override fun invoke(): Any = DefaultNotificationChannels(
            notificationManager()!!,
            stringProvider() as AndroidStringProvider,
            context() as Context,
            enterpriseService()!!,
            appPreferencesStore() as DefaultAppPreferencesStore,
        )
    }
}
