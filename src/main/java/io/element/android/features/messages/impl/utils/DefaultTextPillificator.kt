/*
 * Holds the mention span provider, permalink parser and permalink builder passed in at
 * construction.
 */
package io.element.android.features.messages.impl.utils

class DefaultTextPillificator(
    private val mentionSpanProvider: Any,
    private val permalinkParser: Any,
    private val permalinkBuilder: Any,
)
