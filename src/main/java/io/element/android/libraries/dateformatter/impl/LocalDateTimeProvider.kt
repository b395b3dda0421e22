package io.element.android.libraries.dateformatter.impl

import java.time.Instant
import java.time.LocalDateTime
import java.util.TimeZone
import kotlin.time.Clock

// Gives the current local date and time from the clock and the time zone.
class LocalDateTimeProvider(
    private val clock: Clock,
    private val timeZone: TimeZone,
) {
    fun providesNow(): LocalDateTime = providesFromTimestamp(clock.now().toEpochMilliseconds())

    /** The local date and time of the moment [timestamp] (ms since the epoch). */
    fun providesFromTimestamp(timestamp: Long): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), timeZone.toZoneId())
}
