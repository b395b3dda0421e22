/*
 * Draws the recovery key screen from the presenter's observable values: recoveryKey holds the
 * typed text and recoverAction holds the progress of the attempt. Typing writes straight into
 * recoveryKey, Continue calls presenter.recover, and the one text line shows a failure's message
 * or is empty otherwise.
 */
package io.element.android.features.securebackup.impl.enter

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.securebackup.impl.BackupAction
import io.element.android.features.securebackup.impl.BackupNode
import io.element.android.features.securebackup.impl.BackupScreen
import io.element.android.features.securebackup.impl.runWhenGiven
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.x.R

/**
 * Takes the recovery key (its presenter is LeaveSpacePresenter's two-value form, over the session's
 * encryption and scope): the key typed is checked by the SDK; a wrong one shows why, the right one goes back.
 */
class SecureBackupEnterRecoveryKeyNode private constructor(buildContext: BuildContext, plugins: List<Plugin>, @JvmField val presenter: LeaveSpacePresenter, view: ComposedNodeView<Any>) :
    BackupNode(buildContext, plugins, view) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenter: LeaveSpacePresenter) : this(buildContext, plugins, presenter, ComposedNodeView())

    override fun body(modifier: Modifier, c: Composer) {
        // Read once, so the navigation, the button state and the error text all use the same
        // action value in this pass.
        val action = presenter.recoverAction.value
        // Navigates up once for each Success value; other states launch nothing.
        runWhenGiven(action as? AsyncAction.Success, c) { navigateUp() }
        // Enabled only when the key is not blank and no recovery is running; for example, a key of
        // "  " keeps the button disabled.
        val submit = BackupAction(R.string.action_continue, "recovery_key_submit", presenter.recoveryKey.value.isNotBlank() && action !is AsyncAction.Loading, presenter::recover)
        BackupScreen(listOf((action as? AsyncAction.Failure)?.error?.message.orEmpty()), listOf(submit), modifier, c) {
            TextKt.OutlinedTextField(presenter.recoveryKey.value, { presenter.recoveryKey.value = it }, Modifier.testTag("recovery_key"), c, 0)
        }
    }
}
