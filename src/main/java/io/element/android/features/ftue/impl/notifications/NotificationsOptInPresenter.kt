@file:OptIn(InternalComposeApi::class)

package io.element.android.features.ftue.impl.notifications

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import dev.zacsweers.metro.Provider
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.libraries.designsystem.bridge.EffectsKt
import io.element.android.libraries.permissions.api.PermissionsEvents
import io.element.android.libraries.permissions.api.PermissionsPresenter
import io.element.android.libraries.permissions.api.PermissionsState
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.permissions.noop.NoopPermissionsPresenter
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The notifications opt-in screen's state: the notification permission's, and what the screen may do. */
data class NotificationsOptInState(val notificationsPermissionState: PermissionsState, val eventSink: (NotificationsOptInEvents) -> Unit)

sealed interface NotificationsOptInEvents {
    data object ContinueClicked : NotificationsOptInEvents
    data object NotNowClicked : NotificationsOptInEvents
}

/**
 * Asks for the notification permission (Android 13 and later; below, there is none to ask, and the
 * noop presenter stands in). The screen is done once the permission is granted or answered, or the
 * user says not now; either way it is kept as asked.
 */
class NotificationsOptInPresenter(
    private val permissionsPresenter: PermissionsPresenter,
    private val permissionStateProvider: DefaultPermissionStateProvider,
    private val onDone: () -> Unit,
) {
    fun present(composer: Composer, changed: Int): NotificationsOptInState {
        composer.startReplaceGroup(1009154722)
        val permissionState = permissionsPresenter.present(composer) as PermissionsState
        val answered = permissionState.permissionGranted || permissionState.permissionAlreadyAsked
        EffectsKt.LaunchedEffect(answered, { _: CoroutineScope, _: Continuation<Unit> ->
            if (answered) onDone()
            Unit
        }, composer, 0)
        val state = NotificationsOptInState(permissionState) { event ->
            when (event) {
                NotificationsOptInEvents.ContinueClicked -> if (permissionsPresenter is NoopPermissionsPresenter) finish() else permissionState.eventSink(PermissionsEvents.RequestPermissions)
                NotificationsOptInEvents.NotNowClicked -> finish()
            }
        }
        composer.endReplaceGroup()
        return state
    }

    private fun finish() {
        permissionStateProvider.setPermissionAsked(PERMISSION, true)
        onDone()
    }

    companion object {
        const val PERMISSION = Manifest.permission.POST_NOTIFICATIONS
    }

    /** Creates the notifications opt-in presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(onDone: () -> Unit): NotificationsOptInPresenter

        /** Holds the permissions presenter factory, the app scope, the permission state and the SDK level. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(onDone: () -> Unit): NotificationsOptInPresenter {
                val bindings = delegateFactory as NotLoggedInFlowNode.MetroFactory
                val sdkInt = (bindings.featureFlagService.invoke() as BuildVersionSdkIntProvider).get()
                val permissionsPresenter = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    (bindings.loginEntryPoint.invoke() as DefaultPermissionsPresenter.Factory).create(PERMISSION)
                } else {
                    NoopPermissionsPresenter()
                }
                return NotificationsOptInPresenter(permissionsPresenter, bindings.analyticsColdStartWatcher.invoke() as DefaultPermissionStateProvider, onDone)
            }
        }
    }
}
