/*
 * Shows the screen that turns key backup off, using the presenter's state for the action's
 * progress and for the function that starts it. The button is disabled while the action is
 * loading, a failure's message is the screen's one text line, and success navigates up.
 */
package io.element.android.features.securebackup.impl.disable

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.securebackup.impl.BackupAction
import io.element.android.features.securebackup.impl.BackupNode
import io.element.android.features.securebackup.impl.BackupScreen
import io.element.android.features.securebackup.impl.runWhenGiven
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.x.R
import kotlinx.coroutines.CoroutineScope

/** How turning backup off goes, and what turns it off in a scope. */
class SecureBackupDisableState(val disableAction: AsyncAction<Unit>, val onDisable: (CoroutineScope) -> Unit)

/** Turns key backup off (its presenter is SignedOutPresenter id 20's, over the session's encryption); once off, goes back. */
class SecureBackupDisableNode private constructor(buildContext: BuildContext, plugins: List<Plugin>, @JvmField val presenter: SignedOutPresenter, view: ComposedNodeView<Any>) :
    BackupNode(buildContext, plugins, view) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenter: SignedOutPresenter) : this(buildContext, plugins, presenter, ComposedNodeView())

    override fun body(modifier: Modifier, c: Composer) {
        // The cast fails if the presenter returns anything other than SecureBackupDisableState.
        val state = presenter.present(c, 0) as SecureBackupDisableState
        // Keyed on the Success object: other states give null and launch nothing, and navigateUp
        // runs once for each distinct Success value.
        runWhenGiven(state.disableAction as? AsyncAction.Success, c) { navigateUp() }
        // Passes the node's lifecycleScope, so the disable work is tied to the node's lifecycle
        // rather than to this composition.
        val disable = BackupAction(R.string.secure_backup_disable, "secure_backup_disable_confirm", state.disableAction !is AsyncAction.Loading) { state.onDisable(lifecycleScope) }
        BackupScreen(listOf((state.disableAction as? AsyncAction.Failure)?.error?.message.orEmpty()), listOf(disable), modifier, c)
    }
}
