// A stand-in for the rich text editor library's styled text view and its style, in compiled form.
package io.element.android.wysiwyg.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt

/** The style the editor draws its text with. */
class RichTextEditorStyle

/** Draws [text]; the link listeners, layout callback and style are not used by this stand-in. */
fun EditorStyledText(
    text: CharSequence,
    modifier: Modifier,
    onLinkClickedListener: Any?,
    onLinkLongClickedListener: Any?,
    onTextLayout: Any?,
    resolveMentionDisplay: Any?,
    resolveRoomMentionDisplay: Any?,
    style: RichTextEditorStyle,
    releaseOnDetach: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val c = composer.startRestartGroup(-1051254337)
    TextKt.Text(text.toString(), modifier, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ ->
        EditorStyledText(
            text, modifier, onLinkClickedListener, onLinkLongClickedListener, onTextLayout, resolveMentionDisplay,
            resolveRoomMentionDisplay, style, releaseOnDetach, c2, updateChangedFlags(changed or 1), defaults,
        )
    }
}
