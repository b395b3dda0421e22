package org.maplibre.nativeffi.internal.javacpp

import org.bytedeco.javacpp.BytePointer
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC.mln_buffer_view

/**
 * Read the buffer owned by [handle] through [getter], copy its payload into a [ByteArray], and
 * destroy the handle with [destroyer], also when reading fails.
 */
fun ownedBuffer(
    handle: Long,
    getter: (Long, mln_buffer_view) -> Number,
    destroyer: (Long) -> Unit,
): ByteArray {
    // A zero handle fails before the try block, so the destroyer is never called on it.
    check(handle != 0L) { "native buffer handle is null" }
    return try {
        mln_buffer_view().use { view ->
            val status = getter(handle, view).toInt()
            check(status)
            // Sizes beyond Int range throw ArithmeticException, and the finally block still
            // destroys the handle.
            val size = Math.toIntExact(view.size())
            when {
                // An empty payload never reads the data pointer.
                size == 0 -> ByteArray(0)
                else -> ByteArray(size).also { BytePointer(view.data()).position(0L).get(it) }
            }
        }
    } finally {
        destroyer(handle)
    }
}

fun ownedBuffer(handle: Long) = ownedBuffer(
    handle,
    { h, view -> MaplibreNativeC.mln_json_snapshot_get(h, view) },
    { h -> MaplibreNativeC.mln_json_snapshot_destroy(h) },
)
