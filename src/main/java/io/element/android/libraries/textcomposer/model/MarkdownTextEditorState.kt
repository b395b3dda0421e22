package io.element.android.libraries.textcomposer.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The markdown editor's text; a change recomposes the editor. */
class MarkdownTextEditorState(initialText: String) {
    var text by mutableStateOf(initialText)
}
