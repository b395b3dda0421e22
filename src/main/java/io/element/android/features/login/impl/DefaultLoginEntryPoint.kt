package io.element.android.features.login.impl

import dev.zacsweers.metro.internal.Factory

// Where the rest of the app enters the login flow.
class DefaultLoginEntryPoint {
    /**
     * 0 feeds the login entry point of the not-logged-in flow. 1 feeds the intent resolver's second
     * slot, whose type no file names; it gets the entry point as well.
     */
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = DefaultLoginEntryPoint()
    }
}
