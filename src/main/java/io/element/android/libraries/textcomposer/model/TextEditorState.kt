package io.element.android.libraries.textcomposer.model

import io.element.android.wysiwyg.compose.RichTextEditorState

/** The state of the composer's text editor: markdown, or rich text while the formatting bar is shown. */
sealed interface TextEditorState {
    data class Markdown(val state: MarkdownTextEditorState) : TextEditorState

    data class Rich(val richTextEditorState: RichTextEditorState) : TextEditorState
}
