package io.element.android.libraries.textcomposer

import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.textcomposer.components.FormattingOption
import io.element.android.libraries.textcomposer.components.FormattingOptionState
import io.element.android.wysiwyg.compose.InlineFormat
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import io.element.android.x.MainNodeLambda
import uniffi.wysiwyg_composer.ActionState
import uniffi.wysiwyg_composer.ComposerAction

/** The style of the composer's rich text. */
fun common(composer: Composer): RichTextEditorStyle {
    var style = composer.rememberedValue()
    if (style == Composer.Empty) {
        style = RichTextEditorStyle()
        composer.updateRememberedValue(style)
    }
    return style as RichTextEditorStyle
}

// Each inline format with the composer action that tells whether it is on.
private val inlineFormats = listOf(
    InlineFormat.Bold to ComposerAction.BOLD,
    InlineFormat.Italic to ComposerAction.ITALIC,
    InlineFormat.Underline to ComposerAction.UNDERLINE,
    InlineFormat.StrikeThrough to ComposerAction.STRIKE_THROUGH,
)

// The formatting buttons' icon art is missing: a plain square.
private val placeholderIcon = ImageVector.Builder("Format", 24.dp, 24.dp, 24f, 24f)
    .path(fill = SolidColor(Color.Black)) { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close() }
    .build()

/**
 * The rich-text formatting bar: one [FormattingOption] per inline format, named by it, selected
 * while the format is on in [state] and switching it on or off. Restarts through [MainNodeLambda] 13.
 */
fun TextFormatting(state: RichTextEditorState, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1282711357)
    val actions = state.actions
    emitNode(c, DefaultRowMeasurePolicy, modifier) {
        for ((format, action) in inlineFormats) {
            val optionState = when (actions[action]) {
                ActionState.REVERSED -> FormattingOptionState.Selected
                ActionState.DISABLED -> FormattingOptionState.Disabled
                else -> FormattingOptionState.Default
            }
            FormattingOption(optionState, true, { state.toggleInlineFormat(format) }, placeholderIcon, format.name, Modifier, c, 0)
        }
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(MainNodeLambda(13, state, modifier) as (Composer, Int) -> Unit)
}
