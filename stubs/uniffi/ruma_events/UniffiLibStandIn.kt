/*
 * A stand-in for the ruma_events part of the native matrix_sdk_ffi library, used where that
 * library is absent: byte buffers, the strings behind PrivateString handles, and the equality,
 * hash and display of account-data event types, computed on their Matrix type names.
 */
package uniffi.ruma_events

import com.sun.jna.Memory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal class UniffiLibStandIn : UniffiLib {
    private val nextHandle = AtomicLong(1)
    private val strings = ConcurrentHashMap<Long, String>()

    override fun ffi_ruma_events_rustbuffer_alloc(size: Long, uniffiCallStatus: UniffiRustCallStatus) =
        RustBuffer.ByValue().also {
            it.data = Memory(maxOf(size, 1L))
            it.capacity = size
            it.len = size
        }

    override fun ffi_ruma_events_rustbuffer_free(buf: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        buf.data = null
    }

    override fun uniffi_ruma_events_fn_clone_privatestring(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        nextHandle.getAndIncrement().also { strings[it] = strings.getValue(handle) }

    override fun uniffi_ruma_events_fn_free_privatestring(handle: Long, uniffiCallStatus: UniffiRustCallStatus) {
        strings.remove(handle)
    }

    // The Matrix type name of an account-data event type.
    private fun name(buf: RustBuffer.ByValue): String {
        val bytes = buf.asByteBuffer()!!
        return when (val tag = bytes.getInt()) {
            8 -> "m.secret_storage.key." + FfiConverterString.read(bytes)
            13 -> strings.remove(bytes.getLong())!!
            else -> listOf(
                "m.direct", "m.identity_server", "m.invite_permission_config", "m.ignored_user_list",
                "im.ponies.emote_rooms", "m.push_rules", "m.secret_storage.default_key", "",
                "m.media_preview_config", "io.element.msc4278.media_preview_config", "io.element.recent_emoji",
                "m.megolm_backup.v1",
            )[tag - 1]
        }
    }

    override fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_eq_eq(a: RustBuffer.ByValue, b: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte =
        if (name(a) == name(b)) 1 else 0

    /**
     * Hashes the Matrix type name by folding each character into a fixed seed times 31, so equal
     * names always give equal hashes. The values differ from the native library's, which come from
     * Rust's hasher.
     */
    override fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_hash(value: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long =
        name(value).fold(1125899906842597L) { h, c -> 31 * h + c.code }

    override fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_display(value: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterString.lower(name(value))
}
