/*
 * The SystemClock that reads wall-clock time, which jumps when the device clock is set.
 */
package io.element.android.services.toolbox.impl.systemclock

import io.element.android.services.toolbox.api.systemclock.SystemClock

// The device clock.
class DefaultSystemClock : SystemClock {
    override fun epochMillis(): Long = System.currentTimeMillis()
}
