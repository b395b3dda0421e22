package io.element.android.features.viewfolder.impl.file

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.TextKt

/** The file view's body, drawn in its node's restart group: back, the file's name, then its text through the state's viewer. */
fun ViewFileView(state: ViewFileState, onBack: () -> Unit, modifier: Modifier, composer: Composer) {
    ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, { _: ColumnScope, c: Composer, _: Int ->
        BackButtonKt.BackButton(onBack, Modifier, null, null, true, c, 0, 30)
        TextKt.Text(state.name, Modifier, c, 0)
        state.textFileViewer.Render(state.lines, Modifier, c)
    }, composer, 0, 0)
}
