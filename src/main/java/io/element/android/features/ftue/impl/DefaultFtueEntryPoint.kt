package io.element.android.features.ftue.impl

import dev.zacsweers.metro.internal.Factory

// Entry point of the first-time user experience flow.
class DefaultFtueEntryPoint {
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        // Only classId 1 is used; it gives the entry point.
        override fun invoke(): Any = DefaultFtueEntryPoint()
    }
}
