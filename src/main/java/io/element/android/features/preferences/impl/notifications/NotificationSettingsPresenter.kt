package io.element.android.features.preferences.impl.notifications

import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.NotificationSettings

/** The presenter of the notification settings screen: it turns the account's push rules on or off through the SDK. */
class NotificationSettingsPresenter(private val notificationSettings: NotificationSettings, private val scope: CoroutineScope) {
    /** Whether notifications for @room mentions and for invites are on, as the SDK last told. */
    val roomMentionsOn = mutableStateOf(false)
    val invitesOn = mutableStateOf(false)

    init {
        scope.launch { read() }
    }

    private suspend fun read() {
        roomMentionsOn.value = notificationSettings.isRoomMentionEnabled()
        invitesOn.value = notificationSettings.isInviteForMeEnabled()
    }

    /** Notifications for @room mentions. */
    fun toggleRoomMentions() {
        scope.launch { notificationSettings.setRoomMentionEnabled(!notificationSettings.isRoomMentionEnabled()).also { read() } }
    }

    /** Notifications for invites to the user. */
    fun toggleInvites() {
        scope.launch { notificationSettings.setInviteForMeEnabled(!notificationSettings.isInviteForMeEnabled()).also { read() } }
    }

    /** Builds the presenter over the session's client and the scope its changes run in. */
    class MetroFactory(private val matrixClient: Provider<*>, private val scope: Provider<*>) : Factory<Any> {
        override fun invoke(): Any =
            NotificationSettingsPresenter((matrixClient.invoke() as RustMatrixClient).notificationSettings, scope.invoke() as CoroutineScope)
    }
}
