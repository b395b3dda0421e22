// A stand-in for the rich text editor library's editor state, over the rich-text composer model
// (uniffi.wysiwyg_composer.ComposerModel): its text, the states of its actions, and its content as a message.
package io.element.android.wysiwyg.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import uniffi.wysiwyg_composer.ComposerUpdate
import uniffi.wysiwyg_composer.newComposerModel

/** The inline formats the editor can apply to the text typed next. */
enum class InlineFormat { Bold, Italic, Underline, StrikeThrough }

class RichTextEditorState {
    private val model = newComposerModel()

    /** The plain text; a change recomposes the editor. */
    var text by mutableStateOf("")
        private set

    /** Whether each action is on (REVERSED), can be applied (ENABLED) or can't (DISABLED) at the selection. */
    var actions by mutableStateOf(model.actionStates())
        private set

    /** The content as a message's markdown and HTML. */
    val messageMarkdown get() = model.getContentAsMessageMarkdown()
    val messageHtml get() = model.getContentAsMessageHtml()

    private fun update(update: ComposerUpdate) {
        update.close()
        text = model.getContentAsPlainText()
        actions = model.actionStates()
    }

    /** Switches [format] on or off over the selection, or for the text typed next. */
    fun toggleInlineFormat(format: InlineFormat) = update(
        when (format) {
            InlineFormat.Bold -> model.bold()
            InlineFormat.Italic -> model.italic()
            InlineFormat.Underline -> model.underline()
            InlineFormat.StrikeThrough -> model.strikeThrough()
        },
    )

    /** Replaces the content with [markdown], the cursor at its end. */
    fun setMarkdown(markdown: String) = update(model.setContentFromMarkdown(markdown))

    /** Takes an edit of the text field: the changed part between the common start and end is replaced, keeping the formats around it. */
    fun onTextChanged(newText: String) {
        val old = text
        var start = 0
        while (start < old.length && start < newText.length && old[start] == newText[start]) start++
        var end = 0
        while (end < old.length - start && end < newText.length - start && old[old.length - 1 - end] == newText[newText.length - 1 - end]) end++
        update(model.replaceTextIn(newText.substring(start, newText.length - end), start.toUInt(), (old.length - end).toUInt()))
    }
}
