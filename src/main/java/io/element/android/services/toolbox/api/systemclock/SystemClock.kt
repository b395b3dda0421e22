package io.element.android.services.toolbox.api.systemclock

// The clock that services read the current time from.
interface SystemClock {
    fun epochMillis(): Long
}
