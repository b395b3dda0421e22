package io.element.android.features.securebackup.impl.root

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.securebackup.impl.BackupAction
import io.element.android.features.securebackup.impl.BackupNode
import io.element.android.features.securebackup.impl.BackupScreen
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.x.R

/** What the secure backup overview shows: whether recovery is set up (loading while the SDK doesn't know). */
class SecureBackupRootState(val recoveryEnabled: AsyncData<Boolean>)

/**
 * The secure backup overview (its presenter is RootPresenter id 12's, over the session's encryption):
 * whether recovery is set up, and what the user can do about it, which goes to the [Callback].
 */
class SecureBackupRootNode private constructor(buildContext: BuildContext, plugins: List<Plugin>, @JvmField val presenter: Any, view: ComposedNodeView<Any>) :
    BackupNode(buildContext, plugins, view) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenter: Any) : this(buildContext, plugins, presenter, ComposedNodeView())

    interface Callback : Plugin {
        fun onSetupClick()
        fun onEnterRecoveryKeyClick()
        fun onDisableClick()
    }

    override fun body(modifier: Modifier, c: Composer) {
        val state = (presenter as RootPresenter).present(c, 0) as SecureBackupRootState
        val callback = input(Callback::class.java)
        val enabled = state.recoveryEnabled.dataOrNull()
        val text = when (enabled) {
            null -> ""
            true -> StringResources_androidKt.stringResource(R.string.secure_backup_recovery_on, c)
            false -> StringResources_androidKt.stringResource(R.string.secure_backup_recovery_off, c)
        }
        BackupScreen(
            listOf(text),
            listOf(
                BackupAction(R.string.secure_backup_set_up, "secure_backup_set_up", enabled == false, callback::onSetupClick),
                BackupAction(R.string.secure_backup_enter_key, "secure_backup_enter_key", enabled != null, callback::onEnterRecoveryKeyClick),
                BackupAction(R.string.secure_backup_disable, "secure_backup_disable", enabled == true, callback::onDisableClick),
            ),
            modifier, c,
        )
    }
}
