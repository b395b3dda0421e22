package io.element.android.x.di

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.mediaupload.impl.AndroidMediaPreProcessor
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The graph picks each binding of a shared host by the id it passes; these are the ids it uses.
@RunWith(RobolectricTestRunner::class)
class AppGraphHostsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val ctx = InstanceFactory(context)

    @Test
    fun idsBuildWhatTheGraphFieldsName() {
        val notificationManager = DefaultAudioFocus.MetroFactory(ctx, 29)
        assertTrue(notificationManager() is NotificationManagerCompat)
        assertTrue(DefaultAudioFocus.MetroFactory(ctx, 28)() is DefaultPreferencesDataStoreFactory)
        assertTrue(DefaultKnockRoom.MetroFactory(ctx, 20)() is DefaultScreenshotHolder)
        assertTrue(DefaultLocationService.MetroFactory(notificationManager, 27)() is DefaultSystemNotificationsEnabledProvider)
        assertTrue(IgnoredUsersTest.MetroFactory(ctx, notificationManager, 2)() is DefaultNotificationDisplayer)
    }

    @Test
    fun constructorFormsSelectTheirBinding() {
        val any = InstanceFactory(Any())
        assertTrue(IgnoredUsersTest.MetroFactory(ctx, any, any)() is DefaultNotificationBitmapLoader)
        // Both six-argument forms of NotificationTest: the one that starts with the context
        // builds the media pre-processor, the other the UnifiedPush provider.
        assertTrue(NotificationTest.MetroFactory(ctx, any, any, any, any, any)() is AndroidMediaPreProcessor)
        assertTrue(NotificationTest.MetroFactory(any as dev.zacsweers.metro.Provider<*>, any, any, any, any, any)() is UnifiedPushProvider)
        // The lock screen service receives the biometric manager that its own binding builds.
        val biometric = InstanceFactory(
            RoomDetailsEditPresenter.MetroFactory(ctx, any, any, any, any, any, 1)() as DefaultBiometricAuthenticatorManager,
        )
        val lockScreen = DefaultFtueService.MetroFactory(any, any, any, any, any, any, biometric)() as DefaultLockScreenService
        assertSame(biometric(), lockScreen.biometricAuthenticatorManager)
    }
}
