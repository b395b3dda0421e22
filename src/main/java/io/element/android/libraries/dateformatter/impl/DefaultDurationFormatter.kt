/*
 * Holds a locale-change observer and a locale, both untyped, and defines no methods.
 */
package io.element.android.libraries.dateformatter.impl

class DefaultDurationFormatter(
    private val localeChangeObserver: Any,
    private val locale: Any,
)
