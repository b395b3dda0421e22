package io.element.android.libraries.textcomposer.mentions

// Makes the spans that show mentions in text.
class MentionSpanProvider
