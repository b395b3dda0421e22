@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.textcomposer.components

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle

/**
 * The markdown editor: [placeholder] in [placeholderColor] while the text is empty, then a text
 * field over [state]'s text; an edit tells [onTyping] whether text remains, and the field gaining
 * focus runs [onFocus]. This plain editor has no selection, suggestions or styled text, so
 * [onSelection], [style] and [onSuggestion] have no part in it.
 */
@Suppress("UNCHECKED_CAST")
fun MarkdownTextInput(
    state: MarkdownTextEditorState, placeholder: String?, placeholderColor: Color, onTyping: Function1<*, *>?, onFocus: Function0<*>?,
    onSelection: Function1<*, *>?, style: RichTextEditorStyle?, onSuggestion: Function1<*, *>?, composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(-2014361001)
    emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
        if (state.text.isEmpty() && placeholder != null) {
            c.startReplaceGroup(-2014361002)
            TextKt.Text_7emL0lc(placeholder, Modifier, placeholderColor.value.toLong(), null, null, 0, false, 0, 0, null, null, c, 0, 0, 0b1111111111000)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-2014361003)
            c.endReplaceGroup()
        }
        val onValueChange = { text: String ->
            state.text = text
            (onTyping as ((Boolean) -> Unit)?)?.invoke(text.isNotEmpty())
        }
        TextKt.OutlinedTextField(state.text, onValueChange, Modifier.onFocusChanged { if (it.isFocused) onFocus?.invoke() }, c, 0)
    }
    c.endRestartGroup()?.updateScope { c2, _ ->
        MarkdownTextInput(state, placeholder, placeholderColor, onTyping, onFocus, onSelection, style, onSuggestion, c2, updateChangedFlags(changed or 1))
    }
}
