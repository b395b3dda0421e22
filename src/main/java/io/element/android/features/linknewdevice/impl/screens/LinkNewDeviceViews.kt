@file:OptIn(InternalComposeApi::class)

package io.element.android.features.linknewdevice.impl.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.call.ui.CallStageDispatch
import io.element.android.features.linknewdevice.impl.LinkNewDeviceStep
import io.element.android.features.linknewdevice.impl.screens.error.ErrorScreenType
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberState
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt as ThemeTextKt
import io.element.android.x.R

private val digitText = CallStageDispatch(CallStageDispatch.Tag.DigitText)

// A column of the screen's parts, 16 dp in, below the screen's back button.
private fun screen(modifier: Modifier, c: Composer, body: () -> Unit) = emitNode(c, DefaultColumnMeasurePolicy, modifier.padding(16.dp, 64.dp, 16.dp, 16.dp), body)

private fun button(label: Int, tag: String, onClick: () -> Unit, c: Composer) =
    IconKt.Button(StringResources_androidKt.stringResource(label, c), onClick, Modifier.testTag(tag), true, null, false, false, null, c, 0, 0)

/**
 * The enter-number screen's body: what to do with the number, its digits each in a box (their text
 * the call stage dispatch's DigitText), and, where it is typed here, the field and the button that
 * sends it; then why it was refused.
 */
fun EnterNumberView(state: EnterNumberState, modifier: Modifier, c: Composer) = screen(modifier, c) {
    TextKt.Text(StringResources_androidKt.stringResource(if (state.editable) R.string.link_enter_number else R.string.link_show_number, c), Modifier, c, 0)
    emitNode(c, DefaultRowMeasurePolicy, Modifier.testTag("check_code")) {
        for ((i, digit) in state.digits.withIndex()) {
            c.startMovableGroup(653072918, i)
            TextKt.Text(digitText(digit) as String, Modifier.padding(4.dp).border(1.dp, Color.Gray).padding(12.dp), c, 0)
            c.endMovableGroup()
        }
    }
    c.startReplaceGroup(653072919)
    if (state.editable) {
        ThemeTextKt.OutlinedTextField(state.digits.joinToString("") { digitText(it) as String }, state.onNumberChange, Modifier.testTag("check_code_input"), c, 0)
        button(R.string.action_continue, "check_code_send", state.onSend, c)
    }
    c.endReplaceGroup()
    TextKt.Text(state.error.orEmpty(), Modifier, c, 0)
}

/** The confirmation screen's body: the new device waits for the user to confirm its login (at [step]'s address); continue confirms it. */
fun CodeConfirmationView(step: LinkNewDeviceStep.Confirmation, error: String?, onContinue: () -> Unit, modifier: Modifier, c: Composer) = screen(modifier, c) {
    TextKt.Text(StringResources_androidKt.stringResource(R.string.link_confirm, c), Modifier, c, 0)
    TextKt.Text(step.verificationUri, Modifier, c, 0)
    button(R.string.action_continue, "confirm_login", onContinue, c)
    TextKt.Text(error.orEmpty(), Modifier, c, 0)
}

/** The error screen's body: which error it was, and the button that tries again. */
fun ErrorContent(state: ErrorScreenType, onRetry: () -> Unit, modifier: Modifier, c: Composer) = screen(modifier, c) {
    val text = when (state) {
        ErrorScreenType.NotALoginCode -> StringResources_androidKt.stringResource(R.string.link_error_not_a_login_code, c)
        ErrorScreenType.CheckCodeMismatch -> StringResources_androidKt.stringResource(R.string.link_error_check_code, c)
        is ErrorScreenType.Other -> StringResources_androidKt.stringResource(R.string.link_error_other, arrayOf(state.message.orEmpty()), c)
    }
    TextKt.Text(text, Modifier, c, 0)
    button(R.string.link_retry, "link_retry", onRetry, c)
}
