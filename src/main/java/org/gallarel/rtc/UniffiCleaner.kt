/*
 * Releases native objects: each wrapper registers a clean action that frees its handle, run by
 * destroy() or, if the wrapper becomes unreachable first, by the java.lang.ref.Cleaner.
 */
package org.gallarel.rtc

interface Disposable {
    fun destroy()
}

// The type of the constructor that builds a wrapper with no native object behind it.
object NoPointer

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object {
        internal fun create(): UniffiCleaner = JavaLangRefCleaner()
    }
}

internal class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}

internal class JavaLangRefCleanable(
    val cleanable: java.lang.ref.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
