package io.element.android.features.preferences.impl.notifications

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.NotificationSettings

/** The presenter of the notification settings screen: it turns the account's push rules on or off through the SDK. */
class NotificationSettingsPresenter(private val notificationSettings: NotificationSettings, private val scope: CoroutineScope) {
    /** Notifications for @room mentions. */
    fun toggleRoomMentions() {
        scope.launch { notificationSettings.setRoomMentionEnabled(!notificationSettings.isRoomMentionEnabled()) }
    }

    /** Notifications for invites to the user. */
    fun toggleInvites() {
        scope.launch { notificationSettings.setInviteForMeEnabled(!notificationSettings.isInviteForMeEnabled()) }
    }

    /** Builds the presenter over the session's client and the scope its changes run in. */
    class MetroFactory(private val matrixClient: Provider<*>, private val scope: Provider<*>) : Factory<Any> {
        override fun invoke(): Any =
            NotificationSettingsPresenter((matrixClient.invoke() as RustMatrixClient).notificationSettings, scope.invoke() as CoroutineScope)
    }
}
