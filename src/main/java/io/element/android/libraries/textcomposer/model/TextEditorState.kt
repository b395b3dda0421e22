package io.element.android.libraries.textcomposer.model

/** The state of the composer's text editor. */
sealed interface TextEditorState {
    data class Markdown(val state: MarkdownTextEditorState) : TextEditorState
}
