package io.element.android.libraries.textcomposer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.wysiwyg.compose.InlineFormat
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle

/** The style of the composer's rich text. */
fun common(composer: Composer): RichTextEditorStyle {
    var style = composer.rememberedValue()
    if (style == Composer.Empty) {
        style = RichTextEditorStyle()
        composer.updateRememberedValue(style)
    }
    return style as RichTextEditorStyle
}

/** One button per inline format, each switching its format on or off. */
fun TextFormatting(state: RichTextEditorState, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1282711357)
    LazyDslKt.LazyRow(modifier, { scope ->
        for (format in InlineFormat.entries) {
            LazyDslKt.item(scope, composableLambda(c, format.ordinal, true, { _: Any?, c2: Composer, _: Int ->
                IconKt.TextButton("", { state.toggleInlineFormat(format) }, Modifier, true, null, false, false, null, c2, 0, 0)
            }))
        }
    }, c)
    c.endRestartGroup()?.updateScope { c2, _ -> TextFormatting(state, modifier, c2, updateChangedFlags(changed or 1)) }
}
