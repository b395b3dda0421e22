package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.dateformatter.impl.DefaultDurationFormatter
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppGraphHostsTest {
    private val dispatchers = CoroutineDispatchers()
    private val scope = CoroutineScope(Job())
    private val sessionObserver = DefaultSessionObserver(DatabaseSessionStore(Any(), dispatchers), scope, dispatchers)

    private fun dateFormatterTime(id: Int, first: Any, second: Any): Any =
        DateFormatterTime.MetroFactory(InstanceFactory(first), InstanceFactory(second), id).invoke()

    @Test
    fun `date formatter ids used by the app graph build what their fields name`() {
        assertTrue(dateFormatterTime(19, Any(), dispatchers) is DatabaseSessionStore)
        assertTrue(dateFormatterTime(21, Any(), sessionObserver) is DefaultWorkManagerScheduler)
        assertTrue(dateFormatterTime(22, Any(), scope) is DefaultAppNavigationStateService)
        assertTrue(dateFormatterTime(16, Any(), scope) is DefaultOnNotifiableEventReceived)
        assertTrue(dateFormatterTime(2, Any(), Any()) is DefaultDurationFormatter)
        val localDateTime = dateFormatterTime(3, Any(), Any())
        assertTrue(localDateTime is LocalDateTimeProvider)
        assertTrue(dateFormatterTime(0, localDateTime, Any()) is DateFormatterTime)
    }

    @Test
    fun `the hosts that need no input build the enterprise flag, call service, unlock holder, cache service and entry points`() {
        assertEquals(false, DefaultLogoutEntryPoint.MetroFactory(8).invoke())
        assertTrue(DefaultLogoutEntryPoint.MetroFactory(4).invoke() is DefaultCurrentCallService)
        assertTrue(DefaultLogoutEntryPoint.MetroFactory(22).invoke() is DeviceUnlockCallbackHolder)
        assertTrue(DefaultLogoutEntryPoint.MetroFactory(2).invoke() is DefaultLogoutEntryPoint)
        assertTrue(DefaultCacheService.MetroFactory(0).invoke() is DefaultCacheService)
        assertTrue(DefaultCacheService.MetroFactory(1).invoke() is DefaultPreferencesEntryPoint)
    }

    @Test
    fun `the live location share manager's host builds the notification channels`() {
        val context = RuntimeEnvironment.getApplication()
        val appPreferencesStore = dateFormatterTime(14, BuildMeta(BuildType.DEBUG, true, "a", "a", "a", "a", "1", 1L, "", "", "", ""), Any())
        val channels = DefaultActiveLiveLocationShareManager.MetroFactory(
            InstanceFactory(Any()),
            InstanceFactory(AndroidStringProvider(context.resources)),
            InstanceFactory(context),
            InstanceFactory(Any()),
            InstanceFactory(appPreferencesStore),
        ).invoke()
        assertTrue(channels is DefaultNotificationChannels)
    }

    @Test
    fun `a session's preferences store is made once and kept for that session`() {
        val factory = DefaultSessionPreferencesStoreFactory(RuntimeEnvironment.getApplication(), sessionObserver)
        val store = factory.get_a4Af_BQ("@alice:example.org", scope)
        assertSame(store, factory.get_a4Af_BQ("@alice:example.org", scope))
        assertNotSame(store, factory.get_a4Af_BQ("@bob:example.org", scope))
    }
}
