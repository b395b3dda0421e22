package io.element.android.libraries.dateformatter.impl

// Formats dates and times for display, from the five formatter parts the graph builds.
class DefaultDateFormatter(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
)
