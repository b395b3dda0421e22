package io.element.android.libraries.matrix.impl.permalink

import io.element.android.libraries.matrix.api.permalink.PermalinkParser

// Parses matrix.to and app permalinks.
class DefaultPermalinkParser(private val matrixToConverter: Any) : PermalinkParser
