package io.element.android.features.rageshake.impl.bugreport

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.share.impl.DefaultShareEntryPoint

/**
 * The entry point of the bug report screens. The graph also hands the bug report node factory one
 * that holds a factory of what that node needs.
 */
class DefaultBugReportEntryPoint() {
    @JvmField var factory: Provider<*>? = null

    constructor(factory: DefaultShareEntryPoint.MetroFactory) : this() {
        this.factory = factory
    }

    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultBugReportEntryPoint()
    }
}
