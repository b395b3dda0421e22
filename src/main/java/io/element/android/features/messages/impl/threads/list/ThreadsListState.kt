package io.element.android.features.messages.impl.threads.list

/** The state of a room's thread list. */
class ThreadsListState
