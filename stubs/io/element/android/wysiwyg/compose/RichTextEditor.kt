// A stand-in for the rich text editor library's editor view, in compiled form: a text field over the state's text.
package io.element.android.wysiwyg.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.TextKt

/** Edits [state]'s text; each edit goes to the state's composer model. */
fun RichTextEditor(state: RichTextEditorState, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1051254338)
    TextKt.OutlinedTextField(state.text, { text: String -> state.onTextChanged(text) }, modifier, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> RichTextEditor(state, modifier, c2, updateChangedFlags(changed or 1)) }
}
