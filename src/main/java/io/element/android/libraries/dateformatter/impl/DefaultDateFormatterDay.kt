package io.element.android.libraries.dateformatter.impl

/**
 * Formats the day of a date.
 */
class DefaultDateFormatterDay(
    private val localDateTimeProvider: Any?,
    private val dateFormatters: Any?,
)
