/*
 * Adapts a JDK Cleaner.Cleanable to UniffiCleaner.Cleanable, with clean forwarding straight to it.
 */
package uniffi.ruma_events

internal class JavaLangRefCleanable(
    val cleanable: java.lang.ref.Cleaner.Cleanable
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
