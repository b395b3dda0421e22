package io.element.android.libraries.push.impl.troubleshoot

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.pushproviders.unifiedpush.DefaultRegisterUnifiedPushUseCase
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory

// Notification troubleshoot test about ignored users.
class IgnoredUsersTest {
    // Shared factory of bindings made from the application context and other bindings; classId
    // selects what invoke builds.
    class MetroFactory private constructor(
        val context: InstanceFactory<*>,
        @JvmField val input: Provider<*>,
        @JvmField val secondInput: Provider<*>?,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        constructor(context: InstanceFactory<*>, input: Provider<*>, classId: Int) : this(context, input, null, classId)

        // The notification bitmap loader (classId 0).
        constructor(context: InstanceFactory<*>, sdkIntProvider: Provider<*>, avatarBitmapSource: Provider<*>) :
            this(context, sdkIntProvider, avatarBitmapSource, 0)

        override fun invoke(): Any {
            val context = context.invoke() as Context
            return when (classId) {
                0 -> DefaultNotificationBitmapLoader(context, input.invoke()!!, secondInput!!.invoke()!!)
                2 -> DefaultNotificationDisplayer(context, input.invoke() as NotificationManagerCompat)
                3 -> DefaultRegisterUnifiedPushUseCase(context, input.invoke()!!)
                4 -> SharedPreferencesUnifiedPushStore(context, input.invoke() as SharedPreferences)
                else -> DefaultUserPushStoreFactory(context, input.invoke()!!)
            }
        }
    }
}
