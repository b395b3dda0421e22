package io.element.android.libraries.dateformatter.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.utils.DefaultCallWidgetSettingsProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.PreferencesFeatureFlagProvider
import io.element.android.libraries.mediaupload.impl.DefaultMediaOptimizationConfigProviderFactory
import io.element.android.libraries.mediaupload.impl.DefaultMediaSenderFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.DefaultSummaryGroupMessageCreator
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushSessionPushConfigProvider
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import java.util.TimeZone
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope

// The time part of the date formatter.
class DateFormatterTime(
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: Any,
) {
    // Shared factory for several bindings of the app graph; classId selects which one invoke() builds.
    class MetroFactory : Factory<Any> {
        @JvmField val classId: Int
        @JvmField val first: Provider<*>
        @JvmField val second: Provider<*>
        @JvmField val third: Provider<*>?

        constructor(first: Provider<*>, second: Provider<*>, classId: Int) {
            this.classId = classId
            this.first = first
            this.second = second
            this.third = null
        }

        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>) {
            this.classId = 23
            this.first = first
            this.second = second
            this.third = third
        }

        override fun invoke(): Any = when (classId) {
            0 -> DateFormatterTime(first() as LocalDateTimeProvider, second()!!)
            // Which formatter part id 1 is can't be read from the graph; built as the time-only part.
            1 -> DateFormatterTimeOnly(first() as LocalDateTimeProvider, second()!!)
            2 -> DefaultDurationFormatter(first()!!, second()!!)
            3 -> LocalDateTimeProvider(first() as Clock, second() as TimeZone)
            5 -> PreferencesFeatureFlagProvider(first() as BuildMeta, second()!!)
            10 -> DefaultMediaOptimizationConfigProviderFactory(first()!!, second()!!)
            // The share flow's consumer of id 11 isn't in the tree; built as its media sender factory.
            11 -> DefaultMediaSenderFactory(first()!!, second() as DefaultMediaOptimizationConfigProviderFactory)
            13 -> DynamicHttpLoggingInterceptor(first() as DefaultAppPreferencesStore, second()!!)
            14 -> DefaultAppPreferencesStore(first() as BuildMeta, second()!!)
            // The notification factory's consumer of id 15 isn't in the tree; built as its summary part.
            15 -> DefaultSummaryGroupMessageCreator(first()!!, second()!!)
            16 -> DefaultOnNotifiableEventReceived(first()!!, second() as CoroutineScope)
            // The unified push provider takes it as its session push config provider.
            18 -> UnifiedPushSessionPushConfigProvider(first()!!, second()!!)
            19 -> DatabaseSessionStore(first()!!, second() as CoroutineDispatchers)
            21 -> DefaultWorkManagerScheduler(first()!!, second() as DefaultSessionObserver)
            22 -> DefaultAppNavigationStateService(first()!!, second() as CoroutineScope)
            // The call screen's consumer of the three-provider form isn't in the tree; built as its widget settings.
            else -> DefaultCallWidgetSettingsProvider(first() as BuildMeta, second()!!, third!!() as AnalyticsService)
        }
    }
}
