package io.element.android.features.logout.impl

import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.enterprise.impl.DefaultIsEnterpriseBuild
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder

// The logout feature's entry point.
class DefaultLogoutEntryPoint {
    // Shared factory for several bindings that need no input; classId selects which one invoke() builds.
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            4 -> DefaultCurrentCallService()
            // The enterprise build binding, which the graph's field names.
            8 -> DefaultIsEnterpriseBuild()
            22 -> DeviceUnlockCallbackHolder()
            // Ids 2, 3, 6, 7 and 23 go to consumers not in the tree, so what they build can't be read; the entry point is built.
            else -> DefaultLogoutEntryPoint()
        }
    }
}
