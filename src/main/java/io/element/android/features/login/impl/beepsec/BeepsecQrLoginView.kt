@file:OptIn(InternalComposeApi::class)

package io.element.android.features.login.impl.beepsec

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.x.R
import io.element.android.libraries.designsystem.theme.components.TextKt as FieldKt

/** What the Beepsec QR login screen asks of its presenter. */
sealed interface BeepsecQrLoginEvents {
    data class SetUserId(val value: String) : BeepsecQrLoginEvents
    data class SetCurrentPassword(val value: String) : BeepsecQrLoginEvents
    data class SetNewPassword(val value: String) : BeepsecQrLoginEvents
    data object Submit : BeepsecQrLoginEvents
}

/**
 * What the Beepsec QR login screen draws: the account, its current password and the new one, whether
 * the change runs, and its outcome (none before one ran); [eventSink] takes the screen's events.
 */
data class BeepsecQrLoginState(
    val userId: String,
    val currentPassword: String,
    val newPassword: String,
    val isRunning: Boolean,
    val result: BeepsecChangeResult?,
    val eventSink: (BeepsecQrLoginEvents) -> Unit,
)

/** The Beepsec QR login screen's composables, in the compiled form their callers use. */
object BeepsecQrLoginViewKt {
    /**
     * The screen: its content (id 24 of the merged lambda) with the remembered switch that shows
     * the passwords in clear, the switch's button, and back.
     */
    @JvmStatic
    fun BeepsecQrLoginView(state: BeepsecQrLoginState, onBackClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1297460370)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            var flag = c.rememberedValue()
            if (flag === Composer.Empty) {
                flag = mutableStateOf(false)
                c.updateRememberedValue(flag)
            }
            @Suppress("UNCHECKED_CAST")
            val shown = flag as MutableState<Boolean>
            val content = composableLambda(c, -1858035183, true, LoginFlowNodeExternalSyntheticLambda2(24, state, shown))
            BoxKt.Box(modifier, { inner: Composer, _: Int ->
                ButtonColumnMoleculeKt.ButtonColumnMolecule(Modifier, { _: ColumnScope, c2: Composer, _: Int ->
                    content.invoke(c2, 0)
                    val label = if (shown.value) R.string.beepsec_hide_passwords else R.string.beepsec_show_passwords
                    IconKt.TextButton(StringResources_androidKt.stringResource(label, c2), { shown.value = !shown.value }, null, true, null, false, false, null, c2, 0, 4)
                }, inner, 0, 0)
                BackButtonKt.BackButton(onBackClick, Modifier, null, null, true, inner, 0, 30)
            }, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> BeepsecQrLoginView(state, onBackClick, modifier, c2, updateChangedFlags(changed or 1)) }
    }

    /**
     * The screen's content for [state]: the account and its two passwords (in clear while
     * [showPasswords]), continue, a progress indicator while the change runs, and its outcome.
     */
    @JvmStatic
    fun Content(state: BeepsecQrLoginState, showPasswords: Boolean, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1360260873)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            val sink = state.eventSink
            FieldKt.OutlinedTextField(state.userId, { sink(BeepsecQrLoginEvents.SetUserId(it)) }, Modifier, c, 0)
            for ((value, event) in listOf<Pair<String, (String) -> BeepsecQrLoginEvents>>(
                state.currentPassword to BeepsecQrLoginEvents::SetCurrentPassword,
                state.newPassword to BeepsecQrLoginEvents::SetNewPassword,
            )) {
                c.startReplaceGroup(if (showPasswords) 1360260874 else 1360260875)
                if (showPasswords) FieldKt.OutlinedTextField(value, { sink(event(it)) }, Modifier, c, 0)
                else FieldKt.OutlinedSecretTextField(value, { sink(event(it)) }, Modifier, c, 0)
                c.endReplaceGroup()
            }
            IconKt.Button(StringResources_androidKt.stringResource(R.string.action_continue, c), { sink(BeepsecQrLoginEvents.Submit) }, null, !state.isRunning, null, state.isRunning, false, null, c, 0, 4)
            c.startReplaceGroup(1360260876)
            if (state.isRunning) {
                ProgressIndicatorKt.CircularProgressIndicator(Modifier, c, 0)
            }
            c.endReplaceGroup()
            TextKt.Text(state.result?.name ?: "", Modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(state, showPasswords, c2, updateChangedFlags(changed or 1)) }
    }
}
