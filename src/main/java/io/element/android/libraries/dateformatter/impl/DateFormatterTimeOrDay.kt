package io.element.android.libraries.dateformatter.impl

// When a moment was, as lists show it: its time on the current day, its day before or after.
class DateFormatterTimeOrDay(
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: DateFormatters,
    private val dayFormatter: DefaultDateFormatterDay,
) {
    fun format(timestamp: Long): String {
        val dateTime = localDateTimeProvider.providesFromTimestamp(timestamp)
        val today = dateTime.toLocalDate() == localDateTimeProvider.providesNow().toLocalDate()
        return if (today) dateFormatters.formatTime(dateTime) else dayFormatter.format(timestamp)
    }
}
