package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A room: its id, info and members, membership and encryption, and the raw events sent or redacted in it.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class Room : Disposable, AutoCloseable {
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_room(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_room(handle, status) }
    }

    fun `id`(): String =
        FfiConverterString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_id(it, status) } })

    fun `threadListService`(): ThreadListService =
        FfiConverterTypeThreadListService.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_thread_list_service(it, status) } })

    @Throws(ClientException::class)
    suspend fun `roomInfo`(): RoomInfo =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_room_info(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomInfo.lift(it) },
            ClientException.ErrorHandler,
        )

    fun `subscribeToRoomInfoUpdates`(`listener`: RoomInfoListener): TaskHandle =
        FfiConverterTypeTaskHandle.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_room_info_updates(it, FfiConverterTypeRoomInfoListener.lower(`listener`), status) } })

    @Throws(ClientException::class)
    suspend fun `members`(): RoomMembersIterator =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_members(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomMembersIterator.lift(it) },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `join`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_join(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `enableEncryption`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_enable_encryption(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `redact`(`eventId`: String, `reason`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_redact(it, FfiConverterString.lower(`eventId`), FfiConverterOptionalString.lower(`reason`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `sendRaw`(`eventType`: String, `content`: String, `requestConfigOverride`: RequestConfigOverride? = null): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_raw(it, FfiConverterString.lower(`eventType`), FfiConverterString.lower(`content`), FfiConverterOptionalTypeRequestConfigOverride.lower(`requestConfigOverride`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `sendStateEventRaw`(`eventType`: String, `stateKey`: String, `content`: String, `requestConfigOverride`: RequestConfigOverride? = null): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_state_event_raw(it, FfiConverterString.lower(`eventType`), FfiConverterString.lower(`stateKey`), FfiConverterString.lower(`content`), FfiConverterOptionalTypeRequestConfigOverride.lower(`requestConfigOverride`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `sendStickyRaw`(`eventType`: String, `content`: String, `durationMs`: ULong, `requestConfigOverride`: RequestConfigOverride? = null): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_sticky_raw(it, FfiConverterString.lower(`eventType`), FfiConverterString.lower(`content`), FfiConverterULong.lower(`durationMs`), FfiConverterOptionalTypeRequestConfigOverride.lower(`requestConfigOverride`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `getPowerLevels`(): RoomPowerLevels =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_get_power_levels(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomPowerLevels.lift(it) },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `applyPowerLevelChanges`(`changes`: uniffi.matrix_sdk.RoomPowerLevelChanges) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_apply_power_level_changes(it, uniffi.matrix_sdk.FfiConverterTypeRoomPowerLevelChanges.lower(`changes`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    @Throws(ClientException::class)
    suspend fun `timeline`(): Timeline =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_timeline(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTimeline.lift(it) },
            ClientException.ErrorHandler,
        )

    companion object
}

public object FfiConverterTypeRoom : FfiConverter<Room, Long> {
    override fun lower(value: Room): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): Room = Room(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): Room = lift(buf.getLong())

    override fun allocationSize(value: Room) = 8UL

    override fun write(value: Room, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
