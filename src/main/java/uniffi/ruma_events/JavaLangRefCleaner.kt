/*
 * Registers cleanup tasks with one JDK Cleaner per instance and wraps each returned handle in
 * JavaLangRefCleanable.
 */
package uniffi.ruma_events

internal class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()
    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
