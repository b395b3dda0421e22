package io.element.android.features.messages.impl

/** The entry point through which other flows open a room's messages. */
class DefaultMessagesEntryPoint
