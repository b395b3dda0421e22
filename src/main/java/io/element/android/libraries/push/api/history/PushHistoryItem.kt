package io.element.android.libraries.push.api.history

/** One push received: when, through which provider, and what became of it. */
class PushHistoryItem(val formattedDate: String, val providerInfo: String, val comment: String?)
