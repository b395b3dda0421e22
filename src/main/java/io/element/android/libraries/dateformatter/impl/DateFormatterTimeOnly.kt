package io.element.android.libraries.dateformatter.impl

class DateFormatterTimeOnly(
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: Any,
)
