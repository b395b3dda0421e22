package uniffi.ruma_events

/**
 * A string held by the native side (an event type name given by a server or a user), reached
 * through a Long handle.
 */
public open class PrivateString(withHandle: UniffiWithHandle, val handle: Long) : Disposable, AutoCloseable {
    private val cleanable: UniffiCleaner.Cleanable = UniffiCleaner.create().register(this, UniffiCleanAction(handle))

    override fun destroy() = cleanable.clean()

    override fun close() = destroy()

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_ruma_events_fn_free_privatestring(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    fun uniffiCloneHandle(): Long {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_clone_privatestring(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return result
    }

    companion object
}
