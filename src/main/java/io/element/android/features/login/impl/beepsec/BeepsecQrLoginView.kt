@file:OptIn(InternalComposeApi::class)

package io.element.android.features.login.impl.beepsec

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt
import io.element.android.libraries.designsystem.bridge.TextKt

/** What the beepsec QR login screen draws: the outcome of its password change, none before one ran. */
class BeepsecQrLoginState(val result: BeepsecChangeResult?)

/** The beepsec QR login screen's composables, in the compiled form their callers use. */
object BeepsecQrLoginViewKt {
    /** The screen: its content (id 24 of the merged lambda) over the remembered switch, and back. */
    @JvmStatic
    fun BeepsecQrLoginView(state: BeepsecQrLoginState, onBackClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1297460370)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            var flag = c.rememberedValue()
            if (flag === Composer.Empty) {
                flag = mutableStateOf(false)
                c.updateRememberedValue(flag)
            }
            val content = composableLambda(c, -1858035183, true, LoginFlowNodeExternalSyntheticLambda2(24, state, flag as MutableState<*>))
            BoxKt.Box(modifier, { inner: Composer, _: Int ->
                content.invoke(inner, 0)
                BackButtonKt.BackButton(onBackClick, Modifier, null, null, true, inner, 0, 30)
            }, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> BeepsecQrLoginView(state, onBackClick, modifier, c2, updateChangedFlags(changed or 1)) }
    }

    /**
     * The screen's content for [state]: the outcome of the password change, and a progress
     * indicator while [flag] (the screen's remembered switch) is on.
     */
    @JvmStatic
    fun Content(state: BeepsecQrLoginState, flag: Boolean, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1360260873)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            TextKt.Text(state.result?.name ?: "", Modifier, c, 0)
            if (flag) {
                ProgressIndicatorKt.CircularProgressIndicator(Modifier, c, 0)
            }
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(state, flag, c2, updateChangedFlags(changed or 1)) }
    }
}
