package io.element.android.libraries.dateformatter.impl

/**
 * Formats the day of a date.
 */
class DefaultDateFormatterDay(
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: DateFormatters,
) {
    /** The day of the moment [timestamp] (ms), in the locale's date format. */
    fun format(timestamp: Long): String = dateFormatters.formatDate(localDateTimeProvider.providesFromTimestamp(timestamp))
}
