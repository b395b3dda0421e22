package io.element.android.libraries.dateformatter.impl

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

// Formats dates and times for display, from the five formatter parts the graph builds.
class DefaultDateFormatter(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) {
    /** A moment ([timestamp] in ms) as the room list shows it: its time today, its date before. */
    fun format(timestamp: Long): String {
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val format = if (timestamp >= today.timeInMillis) DateFormat.getTimeInstance(DateFormat.SHORT) else DateFormat.getDateInstance(DateFormat.MEDIUM)
        return format.format(Date(timestamp))
    }
}
