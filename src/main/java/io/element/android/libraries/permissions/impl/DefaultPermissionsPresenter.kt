/*
 * Presents one runtime permission. The system's grant and the store's asked and denied flags are
 * read into Compose state once, when the presenter is made. Each present call builds a
 * PermissionsState from the current values. The state's sink turns RequestPermissions into a
 * system request through the activity found in the composition's context chain. The answer is
 * written to the store and to the state, so later compositions see it. Factory.Impl makes one
 * presenter per permission from bindings that supply the store and the context. The opt-in covers
 * the direct composer.consume call.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.permissions.impl

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.merged.Printer
import io.element.android.libraries.permissions.api.PermissionsEvents
import io.element.android.libraries.permissions.api.PermissionsPresenter
import io.element.android.libraries.permissions.api.PermissionsState

/**
 * The presenter of one runtime permission: its state from the system and the store, and the
 * request, asked of the system through the activity that shows the screen.
 */
class DefaultPermissionsPresenter(
    private val permission: String,
    private val permissionsStore: DefaultPermissionsStore,
    private val context: Context,
) : PermissionsPresenter {
    private val stateProvider = DefaultPermissionStateProvider(context, permissionsStore)
    /**
     * Only the request callback writes these after they are seeded here. Because they are Compose
     * state, each write makes the compositions that read them run again.
     */
    private val granted = mutableStateOf(stateProvider.isPermissionGranted(permission))
    private val asked = mutableStateOf(permissionsStore.isPermissionAsked(permission))
    private val denied = mutableStateOf(permissionsStore.isPermissionDenied(permission))

    override fun present(composer: Composer): Any {
        composer.startReplaceGroup(-1460286413)
        // Starts from the composition's context and follows base contexts through ContextWrapper
        // until a ComponentActivity turns up. If none is found, activity is null and
        // RequestPermissions is ignored.
        val activity = generateSequence(composer.consume(LocalContext)) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<ComponentActivity>().firstOrNull()
        // This presenter always reports shouldShowRationale and showDialog as false.
        val state = PermissionsState(permission, granted.value, false, asked.value, denied.value, false) { event ->
            if (event == PermissionsEvents.RequestPermissions && activity != null) request(activity)
        }
        composer.endReplaceGroup()
        return state
    }

    // Registered for this one request and dropped once its answer is in.
    private fun request(activity: ComponentActivity) {
        // lateinit lets the callback refer to the launcher it was registered with, so it can
        // unregister it once the answer arrives.
        lateinit var launcher: ActivityResultLauncher<String>
        // The key carries the permission, as in "permission:android.permission.CAMERA", so each
        // permission registers under its own key.
        launcher = activity.activityResultRegistry.register("permission:$permission", ActivityResultContracts.RequestPermission()) { isGranted ->
            launcher.unregister()
            // asked becomes true whatever the answer, and denied mirrors a refusal. A refused
            // request ends with asked true, denied true and granted false; an accepted one ends
            // with asked true, denied false and granted true.
            permissionsStore.setPermissionAsked(permission, true)
            permissionsStore.setPermissionDenied(permission, !isGranted)
            granted.value = isGranted
            denied.value = !isGranted
            asked.value = true
        }
        // Launching comes after registering because the result callback must already be in place.
        launcher.launch(permission)
    }

    interface Factory {
        fun create(permission: String): DefaultPermissionsPresenter

        /** Holds the bindings the presenter is made from: the permissions store and the context. */
        class Impl(@JvmField val delegateFactory: Any) : Factory {
            override fun create(permission: String): DefaultPermissionsPresenter {
                // The root provider yields the store and the settings provider yields the context.
                // Both are invoked again on every create call.
                val bindings = delegateFactory as Printer
                return DefaultPermissionsPresenter(
                    permission,
                    (bindings.root as Provider<*>).invoke() as DefaultPermissionsStore,
                    (bindings.settings as Provider<*>).invoke() as Context,
                )
            }
        }
    }
}
