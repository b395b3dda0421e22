package io.element.android.libraries.textcomposer.model

/** What the composer's message does: a new message. */
sealed interface MessageComposerMode {
    data object Normal : MessageComposerMode
}
