package io.element.android.features.poll.impl.history

/** The entry point through which other flows open a room's poll history. */
class DefaultPollHistoryEntryPoint
