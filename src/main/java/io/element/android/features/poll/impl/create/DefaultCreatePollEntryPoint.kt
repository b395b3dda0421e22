package io.element.android.features.poll.impl.create

/** The entry point through which other flows open poll creation. */
class DefaultCreatePollEntryPoint
