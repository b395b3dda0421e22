package io.element.android.libraries.textcomposer.mentions

// Updates the mention pills of a text.
class MentionSpanUpdater
