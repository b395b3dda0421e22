/*
 * Shows the recovery key setup screen: the presenter made once with the node is read on each
 * composition of body, and its key state decides what is drawn. A failure's message goes in the
 * message list, a made key is shown with copy on click, and the done action, passed whether the
 * key was made, goes back.
 */
package io.element.android.features.securebackup.impl.setup

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.securebackup.impl.BackupAction
import io.element.android.features.securebackup.impl.BackupNode
import io.element.android.features.securebackup.impl.BackupScreen
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.x.R

/** Sets up the recovery key: shows it once made (a click copies it); done goes back. */
class SecureBackupSetupNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: SecureBackupSetupPresenter.Factory.Impl,
    @JvmField val snackbarDispatcher: SnackbarDispatcher,
    view: ComposedNodeView<Any>,
) : BackupNode(buildContext, plugins, view) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenterFactory: SecureBackupSetupPresenter.Factory.Impl, snackbarDispatcher: SnackbarDispatcher) :
        this(buildContext, plugins, presenterFactory, snackbarDispatcher, ComposedNodeView())

    /**
     * Made once per node, so recompositions share one key request and its state.
     */
    private val presenter = presenterFactory.create()

    override fun body(modifier: Modifier, c: Composer) {
        val key = presenter.present(c, 0).recoveryKey
        val done = BackupAction(R.string.secure_backup_done, "secure_backup_done", key is AsyncAction.Success) { navigateUp() }
        // The list always has one entry, which is empty unless the key failed with a message.
        BackupScreen(listOf((key as? AsyncAction.Failure)?.error?.message.orEmpty()), listOf(done), modifier, c) {
            c.startReplaceGroup(-1292771912)
            // Only a made key is drawn, 16 dp inside its box.
            if (key is AsyncAction.Success) RecoveryKeyWithCopy(key.data, 16f, c, 0)
            c.endReplaceGroup()
        }
    }
}
