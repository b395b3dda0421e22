package io.element.android.features.poll.impl.model

// Makes the state shown for a poll.
class DefaultPollContentStateFactory
