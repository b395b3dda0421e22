package io.element.android.libraries.troubleshoot.impl.history

import io.element.android.libraries.push.api.history.PushHistoryItem

/** The pushes received so far. */
class PushHistoryState(val pushHistoryItems: List<PushHistoryItem>)
