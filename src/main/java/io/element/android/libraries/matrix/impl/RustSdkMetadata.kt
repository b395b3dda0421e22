package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.internal.Factory

// Versions of the Matrix SDK the app is built with.
class RustSdkMetadata {
    /** Builds the SDK metadata (0) or the provider of SDK client builders (1). */
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            1 -> RustClientBuilderProvider()
            else -> RustSdkMetadata()
        }
    }
}
