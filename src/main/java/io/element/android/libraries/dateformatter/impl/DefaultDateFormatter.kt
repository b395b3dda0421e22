package io.element.android.libraries.dateformatter.impl

// Formats dates and times for display.
class DefaultDateFormatter
