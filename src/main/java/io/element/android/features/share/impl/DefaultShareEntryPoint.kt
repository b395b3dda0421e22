package io.element.android.features.share.impl

import androidx.work.impl.AutoMigration_14_15
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.merged.TransactionElement

/**
 * The entry point of the share feature.
 */
class DefaultShareEntryPoint {
    /**
     * One factory class for bindings that need no input: the id picks what is built. The form
     * that takes another factory builds from what that factory builds.
     */
    class MetroFactory : Factory<Any> {
        private val classId: Int
        @JvmField val delegate: Provider<*>?

        constructor(classId: Int) {
            this.classId = classId
            this.delegate = null
        }

        constructor(delegate: MetroFactory) {
            this.classId = -1
            this.delegate = delegate
        }

        override fun invoke(): Any = when (classId) {
            // The consumer of this form is not in this tree; it is handed what its factory builds.
            -1 -> delegate!!.invoke()!!
            // Ids 0, 21 and 26 build what the root node factory makes with new in the same places.
            0 -> AutoMigration_14_15(24)
            10 -> NoopExtraDeveloperOptionsRenderer()
            21 -> TransactionElement.Key(24)
            23 -> DefaultIncomingVerificationEntryPoint()
            26 -> AutoMigration_14_15(26)
            27 -> DefaultJsonProvider()
            // Ids 11, 25 and 28 feed parameters whose types no file of this tree names.
            else -> Any()
        }
    }
}
