// A stand-in for the rich text editor library's editor state: the inline formats switched on.
package io.element.android.wysiwyg.compose

/** The inline formats the editor can apply to the text typed next. */
enum class InlineFormat { Bold, Italic, Underline, StrikeThrough }

class RichTextEditorState {
    val activeFormats: MutableSet<InlineFormat> = linkedSetOf()

    /** Switches [format] on when it is off, and off when it is on. */
    fun toggleInlineFormat(format: InlineFormat) {
        if (!activeFormats.remove(format)) activeFormats.add(format)
    }
}
