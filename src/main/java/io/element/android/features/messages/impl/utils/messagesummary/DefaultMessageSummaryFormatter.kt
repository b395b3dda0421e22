package io.element.android.features.messages.impl.utils.messagesummary

// Sums up a timeline message in one line.
class DefaultMessageSummaryFormatter
