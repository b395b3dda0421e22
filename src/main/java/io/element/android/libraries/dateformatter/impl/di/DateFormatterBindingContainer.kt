package io.element.android.libraries.dateformatter.impl.di

import dev.zacsweers.metro.internal.Factory
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Clock

// The date formatters' bindings: the system clock, the locale and the time zone.
object DateFormatterBindingContainer {
    // One factory class for the three bindings; the instance decides which one it gives.
    open class ProvidesClockMetroFactory(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            1 -> Locale.getDefault()
            2 -> TimeZone.getDefault()
            else -> Clock.System
        }

        companion object : ProvidesClockMetroFactory(0) {
            val `INSTANCE$1` = ProvidesClockMetroFactory(1)
            val `INSTANCE$2` = ProvidesClockMetroFactory(2)
        }
    }
}
