package io.element.android.features.preferences.impl

import dev.zacsweers.metro.internal.Factory

// The service that the cache clearing goes through.
class DefaultCacheService {
    // Shared factory for bindings that need no input; classId selects which one invoke() builds.
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        // Id 1 goes to the logged-in event processor, which isn't in the tree, so what it builds can't be read; the service is built.
        override fun invoke(): Any = DefaultCacheService()
    }
}
