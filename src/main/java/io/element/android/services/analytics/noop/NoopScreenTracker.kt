package io.element.android.services.analytics.noop

import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock

// The screen tracker of a build that reports nothing.
class NoopScreenTracker {
    /** One factory class for the app graph's argument-free bindings; [classId] picks what it builds. */
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            7 -> NoopAnalyticsService()
            8 -> NoopAnalyticsColdStartWatcher()
            10 -> DefaultActiveRoomsHolder()
            11 -> DefaultBuildVersionSdkIntProvider()
            12 -> DefaultSystemClock()
            // The share node's room select entry point (ShareNode.MetroFactory's second input).
            2 -> DefaultRoomSelectEntryPoint()
            // 0 feeds screen-tracker slots; 1 goes to a constructor that never reads it.
            else -> NoopScreenTracker()
        }
    }
}
