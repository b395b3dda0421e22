package io.element.android.features.messages.impl.messagecomposer

/** The state of the message composer. */
class MessageComposerState
