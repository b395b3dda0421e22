package io.element.android.libraries.matrix.api.permalink

// Turns a permalink into the data it points at.
interface PermalinkParser
