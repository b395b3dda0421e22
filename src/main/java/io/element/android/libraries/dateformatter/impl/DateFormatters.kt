/*
 * Keeps a short time format and a medium date format for the default locale, and rebuilds both on
 * each locale change that the observer reports.
 */
package io.element.android.libraries.dateformatter.impl

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

// The date and time formats of the current locale, made anew when the locale changes.
class DateFormatters(localeChangeObserver: DefaultLocaleChangeObserver) {
    /**
     * Both formats are swapped as one volatile object, so a reader on another thread always gets a
     * matching pair from a single locale.
     */
    @Volatile private var formats = Formats(Locale.getDefault())

    init {
        localeChangeObserver.addListener { formats = Formats(Locale.getDefault()) }
    }

    fun formatTime(dateTime: LocalDateTime): String = formats.time.format(dateTime)

    fun formatDate(dateTime: LocalDateTime): String = formats.date.format(dateTime)

    private class Formats(locale: Locale) {
        val time: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)
        val date: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)
    }
}
