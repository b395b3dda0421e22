package io.element.android.libraries.dateformatter.impl

// The date and time formats of the current locale.
class DateFormatters(private val localeChangeObserver: Any)
