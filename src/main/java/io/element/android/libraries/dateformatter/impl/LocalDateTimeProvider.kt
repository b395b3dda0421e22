package io.element.android.libraries.dateformatter.impl

// Gives the current local date and time from the clock and the time zone.
class LocalDateTimeProvider(
    private val clock: Any,
    private val timeZone: Any,
)
