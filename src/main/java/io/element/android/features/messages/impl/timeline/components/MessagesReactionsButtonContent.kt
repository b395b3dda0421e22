package io.element.android.features.messages.impl.timeline.components

/** What a reaction button shows. */
class MessagesReactionsButtonContent
