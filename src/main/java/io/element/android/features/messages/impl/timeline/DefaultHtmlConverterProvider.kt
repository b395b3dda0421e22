/*
 * Holds the mention span provider it is given, typed as Any.
 */
package io.element.android.features.messages.impl.timeline

class DefaultHtmlConverterProvider(private val mentionSpanProvider: Any)
