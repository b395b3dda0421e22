package io.element.android.libraries.architecture.merged

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.IconKt

// Hold three of this app's screens' `Buttons` composables, merged under the library names that
// their callers use (androidx.core.net.UriKt, androidx.work.OperationKt, androidx.work.Operation.State).
// Each draws its screen's one action: a full-width button that hands on the click. The labels are
// not named in the code, so they are empty.

object UriKt {
    fun Buttons(onClick: () -> Unit, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1364372937)
        actionButton(onClick, c)
        c.endRestartGroup()?.updateScope { c1, _ -> Buttons(onClick, c1, updateChangedFlags(changed or 1)) }
    }
}

object OperationKt {
    fun Buttons(onClick: () -> Unit, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-601567059)
        actionButton(onClick, c)
        c.endRestartGroup()?.updateScope { c1, _ -> Buttons(onClick, c1, updateChangedFlags(changed or 1)) }
    }
}

class Operation {
    object State {
        fun Buttons(scope: ColumnScope, onClick: () -> Unit, composer: Composer, changed: Int) {
            val c = composer.startRestartGroup(2082950290)
            actionButton(onClick, c)
            c.endRestartGroup()?.updateScope { c1, _ -> Buttons(scope, onClick, c1, updateChangedFlags(changed or 1)) }
        }
    }
}

private fun actionButton(onClick: () -> Unit, composer: Composer) =
    IconKt.Button("", onClick, Modifier.fillMaxWidth(), false, null, false, false, null, composer, 0, 248)
