package io.element.android.libraries.dateformatter.impl

// Formats dates and times for display, through the five formatter parts the graph builds.
class DefaultDateFormatter(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) {
    /** A moment ([timestamp] in ms) as the room list shows it: its time today, its day before. */
    fun format(timestamp: Long): String = (first as DateFormatterTimeOrDay).format(timestamp)
}
