package io.element.android.features.preferences.impl

import dev.zacsweers.metro.internal.Factory

// The service that the cache clearing goes through.
class DefaultCacheService {
    // Shared factory for bindings that need no input; classId selects which one invoke() builds.
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> DefaultCacheService()
            // The login node reads it as the preferences entry point.
            else -> DefaultPreferencesEntryPoint()
        }
    }
}
