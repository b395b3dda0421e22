package io.element.android.libraries.textcomposer.mentions

// The colours and shapes of mention pills.
class MentionSpanTheme
