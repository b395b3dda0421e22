/*
 * Wraps one native room behind a Long handle and exposes its queries and actions as Kotlin calls.
 * Every method goes through callWithHandle, which counts the call in callCounter and passes a
 * fresh clone of the handle. The count starts at 1 for the object itself, destroy removes that
 * one, and whichever decrement reaches zero runs the cleaner that frees the native room.
 * Synchronous methods wrap one native call in uniffiRustCall and lift its result. Suspend methods
 * only start a native future under callWithHandle, then hand it to uniffiRustCallAsync with poll,
 * complete and free functions chosen by result kind.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.matrix_sdk.RoomMemberRole
import uniffi.matrix_sdk_base.EncryptionState
import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

/**
 * A room: its id, info and members, membership and encryption, and the raw events sent or redacted in it.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class Room : Disposable, AutoCloseable, RoomInterface {
    /**
     * Takes ownership of a native handle. It registers a UniffiCleanAction for that handle with
     * UniffiLib.CLEANER, and cleanable.clean() later runs that action to free the room.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Builds a handle-less object. The handle is 0 and no cleaner is registered, so destroy frees
     * nothing. Any method call fails inside uniffiCloneHandle with InternalException.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * Never passed to native methods directly; each call receives a clone made by
     * uniffiCloneHandle.
     */
    val handle: Long
    /**
     * Null only for objects built with NoHandle.
     */
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Counts 1 for the object itself plus one per call in flight. At 0 the native room has been
     * released and new calls are refused.
     */
    private val callCounter = AtomicLong(1)

    /**
     * For example, with no calls in flight the counter goes from 1 to 0 and the room is freed at
     * once. With one call running it goes from 2 to 1, and that call's finally block brings it to
     * 0 and frees the room.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Only the decrement that reaches zero cleans. If calls are still running, the last of
            // them does it instead.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Lets Room be used with use { } or try-with-resources. It behaves exactly like destroy.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Brackets one native call. It takes a reference on callCounter, passes the block a cloned
     * handle, and releases the reference afterwards even if the block throws. After destroy has
     * brought the counter to 0, it throws IllegalStateException naming the class.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Retries when another thread changes the counter between get and compareAndSet. This
        // keeps a destroy racing with a new call from letting the call start on a freed room.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a clone, not this.handle, so the native side works with its own
            // handle for this call.
            return block(this.uniffiCloneHandle())
        } finally {
            // If destroy ran while this call was in flight, this decrement is the one that reaches
            // zero and frees the room.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Holds only the handle value, so running it needs nothing from the Room object.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A 0 handle comes from the NoHandle constructor and has nothing to free.
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_room(handle, status) }
            }
        }
    }

    /**
     * Asks the native side for another handle to the same room. callWithHandle uses it for every
     * method call, and FfiConverterTypeRoom.lower uses it when a Room is passed as an argument.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_room(handle, status) }
    }

    /**
     * Synchronous: the native call fills a status through uniffiRustCall and returns a serialized
     * string, which FfiConverterString lifts.
     */
    override fun `id`(): String =
        FfiConverterString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_id(it, status) } })

    /**
     * The native result is an object handle, which the ThreadListService converter wraps in a new
     * Kotlin object.
     */
    override fun `threadListService`(): ThreadListService =
        FfiConverterTypeThreadListService.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_thread_list_service(it, status) } })

    /**
     * callWithHandle guards only the call that starts the future, so the room's count is released
     * as soon as the future exists. The rust_buffer poll, complete and free functions match a
     * serialized RoomInfo result, and errors come back through ClientException.ErrorHandler.
     */
    @Throws(ClientException::class)
    override suspend fun `roomInfo`(): RoomInfo =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_room_info(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomInfo.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * The listener is lowered through its callback-interface converter before the call. The
     * returned TaskHandle is lifted from the native result.
     */
    override fun `subscribeToRoomInfoUpdates`(`listener`: RoomInfoListener): TaskHandle =
        FfiConverterTypeTaskHandle.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_room_info_updates(it, FfiConverterTypeRoomInfoListener.lower(`listener`), status) } })

    /**
     * Uses the u64 future functions because the result is an object handle, lifted into a
     * RoomMembersIterator.
     */
    @Throws(ClientException::class)
    override suspend fun `members`(): RoomMembersIterator =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_members(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomMembersIterator.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * A void future: the lift lambda only yields Unit, so the suspend call returns once the native
     * future completes or throws ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `join`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_join(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Same void-future shape as join, with no argument besides the room handle.
     */
    @Throws(ClientException::class)
    override suspend fun `enableEncryption`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_enable_encryption(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * reason goes through FfiConverterOptionalString, so null is sent as an absent value rather
     * than an empty string.
     */
    @Throws(ClientException::class)
    override suspend fun `redact`(`eventId`: String, `reason`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_redact(it, FfiConverterString.lower(`eventId`), FfiConverterOptionalString.lower(`reason`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The override is lowered with FfiConverterOptionalTypeRequestConfigOverride, where null takes
     * a single zero flag byte. The result is a string lifted from the buffer future.
     */
    @Throws(ClientException::class)
    override suspend fun `sendRaw`(`eventType`: String, `content`: String, `requestConfigOverride`: RequestConfigOverride?): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_raw(it, FfiConverterString.lower(`eventType`), FfiConverterString.lower(`content`), FfiConverterOptionalTypeRequestConfigOverride.lower(`requestConfigOverride`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Arguments go to the native call in the order type, state key, content, override. That order
     * must match the native signature.
     */
    @Throws(ClientException::class)
    override suspend fun `sendStateEventRaw`(`eventType`: String, `stateKey`: String, `content`: String, `requestConfigOverride`: RequestConfigOverride?): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_state_event_raw(it, FfiConverterString.lower(`eventType`), FfiConverterString.lower(`stateKey`), FfiConverterString.lower(`content`), FfiConverterOptionalTypeRequestConfigOverride.lower(`requestConfigOverride`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * durationMs is lowered as a ULong. The rest follows sendRaw, including the optional request
     * override and the string result.
     */
    @Throws(ClientException::class)
    override suspend fun `sendStickyRaw`(`eventType`: String, `content`: String, `durationMs`: ULong, `requestConfigOverride`: RequestConfigOverride?): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_sticky_raw(it, FfiConverterString.lower(`eventType`), FfiConverterString.lower(`content`), FfiConverterULong.lower(`durationMs`), FfiConverterOptionalTypeRequestConfigOverride.lower(`requestConfigOverride`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * The result comes back through the u64 future functions, so it is an object handle lifted
     * into RoomPowerLevels.
     */
    @Throws(ClientException::class)
    override suspend fun `getPowerLevels`(): RoomPowerLevels =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_get_power_levels(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomPowerLevels.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * changes is lowered with the converter from the uniffi.matrix_sdk package, since
     * RoomPowerLevelChanges belongs to that package.
     */
    @Throws(ClientException::class)
    override suspend fun `applyPowerLevelChanges`(`changes`: uniffi.matrix_sdk.RoomPowerLevelChanges) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_apply_power_level_changes(it, uniffi.matrix_sdk.FfiConverterTypeRoomPowerLevelChanges.lower(`changes`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A u64 future whose handle becomes a Timeline object.
     */
    @Throws(ClientException::class)
    override suspend fun `timeline`(): Timeline =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_timeline(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTimeline.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * The buffer result holds a string sequence, which FfiConverterSequenceString lifts into a
     * list. An empty sequence gives an empty list.
     */
    @Throws(ClientException::class)
    override suspend fun `activeHumanMemberIds`(): List<String> =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_active_human_member_ids(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Same future shape and lift as activeHumanMemberIds, but it calls the native no_sync entry
     * point.
     */
    @Throws(ClientException::class)
    override suspend fun `activeHumanMemberIdsNoSync`(): List<String> =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_active_human_member_ids_no_sync(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous count, lifted from the native unsigned 64-bit value into ULong.
     */
    override fun `activeMembersCount`(): ULong =
        FfiConverterULong.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_active_members_count(it, status) } })

    /**
     * Synchronous: the participant ids come back as one serialized string sequence.
     */
    override fun `activeRoomCallParticipants`(): List<String> =
        FfiConverterSequenceString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_active_room_call_participants(it, status) } })

    /**
     * Synchronous. It returns a possibly empty list of alias strings.
     */
    override fun `alternativeAliases`(): List<String> =
        FfiConverterSequenceString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_alternative_aliases(it, status) } })

    /**
     * The optional-string lift returns null when the native side reports no avatar.
     */
    override fun `avatarUrl`(): String? =
        FfiConverterOptionalString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_avatar_url(it, status) } })

    /**
     * userId is required, while reason may be null. Both are lowered before the future starts.
     */
    @Throws(ClientException::class)
    override suspend fun `banUser`(`userId`: String, `reason`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_ban_user(it, FfiConverterString.lower(`userId`), FfiConverterOptionalString.lower(`reason`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous optional string, which is null when the room has no canonical alias set.
     */
    override fun `canonicalAlias`(): String? =
        FfiConverterOptionalString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_canonical_alias(it, status) } })

    /**
     * A null threadRoot is lowered as absent. A thread id is passed through as given.
     */
    @Throws(ClientException::class)
    override suspend fun `clearComposerDraft`(`threadRoot`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_clear_composer_draft(it, FfiConverterOptionalString.lower(`threadRoot`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Takes the id of the RTC notification event and awaits a void future.
     */
    @Throws(ClientException::class)
    override suspend fun `declineCall`(`rtcNotificationEventId`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_decline_call(it, FfiConverterString.lower(`rtcNotificationEventId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with only the room handle as input. Failures surface as ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `discardRoomKey`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_discard_room_key(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A non-null string, unlike rawName, which is optional.
     */
    override fun `displayName`(): String =
        FfiConverterString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_display_name(it, status) } })

    /**
     * newContent is lowered through its own converter and passed with the target event id. The
     * future yields Unit.
     */
    @Throws(ClientException::class)
    override suspend fun `edit`(`eventId`: String, `newContent`: RoomMessageEventContentWithoutRelation) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_edit(it, FfiConverterString.lower(`eventId`), FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`newContent`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous and returns nothing. The enable flag is lowered with FfiConverterBoolean.
     */
    override fun `enableSendQueue`(`enable`: Boolean) =
        callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_enable_send_queue(it, FfiConverterBoolean.lower(`enable`), status) } }

    /**
     * Synchronous, lifted with the EncryptionState converter from the uniffi.matrix_sdk_base
     * package.
     */
    override fun `encryptionState`(): EncryptionState =
        uniffi.matrix_sdk_base.FfiConverterTypeEncryptionState.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_encryption_state(it, status) } })

    /**
     * Buffer future whose result is optional. A null result means no subscription value was
     * returned.
     */
    @Throws(ClientException::class)
    override suspend fun `fetchThreadSubscription`(`threadRootEventId`: String): ThreadSubscription? =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_fetch_thread_subscription(it, FfiConverterString.lower(`threadRootEventId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeThreadSubscription.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * A void future taking only the room handle.
     */
    @Throws(ClientException::class)
    override suspend fun `forget`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_forget(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The buffer result is lifted with FfiConverterTypeRoomVisibility. The same converter lowers
     * the argument of updateRoomVisibility.
     */
    @Throws(ClientException::class)
    override suspend fun `getRoomVisibility`(): RoomVisibility =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_get_room_visibility(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomVisibility.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous Boolean lifted by FfiConverterBoolean.
     */
    override fun `hasActiveRoomCall`(): Boolean =
        FfiConverterBoolean.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_has_active_room_call(it, status) } })

    /**
     * The heroes arrive as one serialized sequence, lifted into a list of RoomHero.
     */
    @Throws(ClientException::class)
    override suspend fun `heroes`(): List<RoomHero> =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_heroes(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceTypeRoomHero.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * devices maps each key to a list of strings and is lowered with
     * FfiConverterMapStringSequenceString. sendHandle is lowered with its own converter.
     */
    @Throws(ClientException::class)
    override suspend fun `ignoreDeviceTrustAndResend`(`devices`: Map<String, List<String>>, `sendHandle`: SendHandle) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_ignore_device_trust_and_resend(it, FfiConverterMapStringSequenceString.lower(`devices`), FfiConverterTypeSendHandle.lower(`sendHandle`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with one lowered user id.
     */
    @Throws(ClientException::class)
    override suspend fun `ignoreUser`(`userId`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_ignore_user(it, FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with one lowered user id. Errors map through ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `inviteUserById`(`userId`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_invite_user_by_id(it, FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous ULong count.
     */
    override fun `invitedMembersCount`(): ULong =
        FfiConverterULong.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_invited_members_count(it, status) } })

    /**
     * Buffer future with an optional RoomMember result. It is null when the native side returns
     * none.
     */
    @Throws(ClientException::class)
    override suspend fun `inviter`(): RoomMember? =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_inviter(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeRoomMember.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Uses the i8 future functions because the Boolean travels as one byte, which
     * FfiConverterBoolean lifts.
     */
    @Throws(ClientException::class)
    override suspend fun `isDirect`(): Boolean =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_is_direct(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Same i8 future shape as isDirect.
     */
    @Throws(ClientException::class)
    override suspend fun `isEncrypted`(): Boolean =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_is_encrypted(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous nullable Boolean, so there are three outcomes: true, false or null.
     */
    override fun `isPublic`(): Boolean? =
        FfiConverterOptionalBoolean.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_is_public(it, status) } })

    /**
     * Synchronous Boolean. The matching setter is enableSendQueue.
     */
    override fun `isSendQueueEnabled`(): Boolean =
        FfiConverterBoolean.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_is_send_queue_enabled(it, status) } })

    /**
     * Synchronous Boolean read of the native room.
     */
    override fun `isSpace`(): Boolean =
        FfiConverterBoolean.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_is_space(it, status) } })

    /** The rooms of this space (its space children). */
    fun `spaceChildren`(): List<SpaceRoom> =
        FfiConverterSequenceTypeSpaceRoom.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_space_children(it, status) } })

    /**
     * Synchronous ULong count.
     */
    override fun `joinedMembersCount`(): ULong =
        FfiConverterULong.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_joined_members_count(it, status) } })

    /**
     * Same argument shape as banUser: a required user id and an optional reason.
     */
    @Throws(ClientException::class)
    override suspend fun `kickUser`(`userId`: String, `reason`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_kick_user(it, FfiConverterString.lower(`userId`), FfiConverterOptionalString.lower(`reason`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The result comes back as a buffer and is lifted through ForeignConverter wrapped around the
     * uniffi.matrix_sdk_base EncryptionState converter. encryptionState, by contrast, reads
     * synchronously.
     */
    @Throws(ClientException::class)
    override suspend fun `latestEncryptionState`(): EncryptionState =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_latest_encryption_state(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { ForeignConverter(uniffi.matrix_sdk_base.FfiConverterTypeEncryptionState).lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Buffer future lifted into LatestEventValue.
     */
    @Throws(ClientException::class)
    override suspend fun `latestEvent`(): LatestEventValue =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_latest_event(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeLatestEventValue.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with no argument besides the handle.
     */
    @Throws(ClientException::class)
    override suspend fun `leave`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_leave(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A u64 future, so the observer comes back as an object handle wrapped by its converter.
     */
    @Throws(ClientException::class)
    override suspend fun `liveLocationsObserver`(): LiveLocationsObserver =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_live_locations_observer(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeLiveLocationsObserver.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Takes the same optional threadRoot as saveComposerDraft and clearComposerDraft. A missing
     * draft yields null.
     */
    @Throws(ClientException::class)
    override suspend fun `loadComposerDraft`(`threadRoot`: String?): ComposerDraft? =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_load_composer_draft(it, FfiConverterOptionalString.lower(`threadRoot`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeComposerDraft.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * A u64 future, so the event is an object handle lifted into TimelineEvent.
     */
    @Throws(ClientException::class)
    override suspend fun `loadOrFetchEvent`(`eventId`: String): TimelineEvent =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_load_or_fetch_event(it, FfiConverterString.lower(`eventId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTimelineEvent.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * relationFilter is lowered as a sequence of RelationType. The combined result is a serialized
     * buffer.
     */
    @Throws(ClientException::class)
    override suspend fun `loadOrFetchEventWithRelations`(`eventId`: String, `relationFilter`: List<RelationType>): EventWithRelations =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_load_or_fetch_event_with_relations(it, FfiConverterString.lower(`eventId`), FfiConverterSequenceTypeRelationType.lower(`relationFilter`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeEventWithRelations.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Arguments are lowered in the order receipt type, thread, user id. A missing receipt lifts to
     * null.
     */
    @Throws(ClientException::class)
    override suspend fun `loadUserReceipt`(`receiptType`: ReceiptType, `thread`: ReceiptThread, `userId`: String): UserReceipt? =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_load_user_receipt(it, FfiConverterTypeReceiptType.lower(`receiptType`), FfiConverterTypeReceiptThread.lower(`thread`), FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeUserReceipt.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with a lowered event id.
     */
    @Throws(ClientException::class)
    override suspend fun `markAsFullyReadUnchecked`(`eventId`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_mark_as_fully_read_unchecked(it, FfiConverterString.lower(`eventId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Only the receipt type is passed. The future yields Unit.
     */
    @Throws(ClientException::class)
    override suspend fun `markAsRead`(`receiptType`: ReceiptType) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_mark_as_read(it, FfiConverterTypeReceiptType.lower(`receiptType`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Buffer future returning the permalink as a string.
     */
    @Throws(ClientException::class)
    override suspend fun `matrixToEventPermalink`(`eventId`: String): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_event_permalink(it, FfiConverterString.lower(`eventId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Buffer future returning the room permalink as a string.
     */
    @Throws(ClientException::class)
    override suspend fun `matrixToPermalink`(): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_permalink(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Unlike inviter, the result is not optional: the buffer lifts into a RoomMember directly.
     */
    @Throws(ClientException::class)
    override suspend fun `member`(`userId`: String): RoomMember =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_member(it, FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomMember.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * An optional string result, which is null when no avatar is returned for that user.
     */
    @Throws(ClientException::class)
    override suspend fun `memberAvatarUrl`(`userId`: String): String? =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_member_avatar_url(it, FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * An optional string result, the same shape as memberAvatarUrl.
     */
    @Throws(ClientException::class)
    override suspend fun `memberDisplayName`(`userId`: String): String? =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_member_display_name(it, FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Buffer future lifted into RoomMemberWithSenderInfo.
     */
    @Throws(ClientException::class)
    override suspend fun `memberWithSenderInfo`(`userId`: String): RoomMemberWithSenderInfo =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_member_with_sender_info(it, FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomMemberWithSenderInfo.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Same u64 future and RoomMembersIterator lift as members, using the native no_sync entry
     * point.
     */
    @Throws(ClientException::class)
    override suspend fun `membersNoSync`(): RoomMembersIterator =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_members_no_sync(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomMembersIterator.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous: the membership value is lifted with FfiConverterTypeMembership.
     */
    override fun `membership`(): Membership =
        FfiConverterTypeMembership.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_membership(it, status) } })

    /**
     * Synchronous non-null string.
     */
    override fun `ownUserId`(): String =
        FfiConverterString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_own_user_id(it, status) } })

    /**
     * Synchronous optional value, null when the native side reports no predecessor.
     */
    override fun `predecessorRoom`(): PredecessorRoom? =
        FfiConverterOptionalTypePredecessorRoom.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_predecessor_room(it, status) } })

    /**
     * via is lowered as a string sequence and may be empty.
     */
    @Throws(ClientException::class)
    override suspend fun `previewRoom`(`via`: List<String>): RoomPreview =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_preview_room(it, FfiConverterSequenceString.lower(`via`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomPreview.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Uses the i8 future functions, so the Boolean result arrives as a single byte.
     */
    @Throws(ClientException::class)
    override suspend fun `publishRoomAliasInRoomDirectory`(`alias`: String): Boolean =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_publish_room_alias_in_room_directory(it, FfiConverterString.lower(`alias`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous optional string. It can be null where displayName cannot.
     */
    override fun `rawName`(): String? =
        FfiConverterOptionalString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_raw_name(it, status) } })

    /**
     * A void future with only the room handle.
     */
    @Throws(ClientException::class)
    override suspend fun `removeAvatar`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_remove_avatar(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * An i8 future with a Boolean result, mirroring publishRoomAliasInRoomDirectory.
     */
    @Throws(ClientException::class)
    override suspend fun `removeRoomAliasFromRoomDirectory`(`alias`: String): Boolean =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_remove_room_alias_from_room_directory(it, FfiConverterString.lower(`alias`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * The event id is required, and reason is lowered as an optional string.
     */
    @Throws(ClientException::class)
    override suspend fun `reportContent`(`eventId`: String, `reason`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_report_content(it, FfiConverterString.lower(`eventId`), FfiConverterOptionalString.lower(`reason`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Here reason is a required string, unlike reportContent.
     */
    @Throws(ClientException::class)
    override suspend fun `reportRoom`(`reason`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_report_room(it, FfiConverterString.lower(`reason`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A u64 future, so the returned RoomPowerLevels is a new object handle.
     */
    @Throws(ClientException::class)
    override suspend fun `resetPowerLevels`(): RoomPowerLevels =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_reset_power_levels(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomPowerLevels.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * The draft is lowered with FfiConverterTypeComposerDraft, and threadRoot with the
     * optional-string converter.
     */
    @Throws(ClientException::class)
    override suspend fun `saveComposerDraft`(`draft`: ComposerDraft, `threadRoot`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_save_composer_draft(it, FfiConverterTypeComposerDraft.lower(`draft`), FfiConverterOptionalString.lower(`threadRoot`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The geo URI is passed as a plain string.
     */
    @Throws(ClientException::class)
    override suspend fun `sendLiveLocation`(`geoUri`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_live_location(it, FfiConverterString.lower(`geoUri`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Same argument kinds as loadUserReceipt, with an event id in place of the user id.
     */
    @Throws(ClientException::class)
    override suspend fun `sendSingleReceipt`(`receiptType`: ReceiptType, `thread`: ReceiptThread, `eventId`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_single_receipt(it, FfiConverterTypeReceiptType.lower(`receiptType`), FfiConverterTypeReceiptThread.lower(`thread`), FfiConverterString.lower(`eventId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * tagOrder is an optional Double, so null is sent as absent.
     */
    @Throws(ClientException::class)
    override suspend fun `setIsFavourite`(`isFavourite`: Boolean, `tagOrder`: Double?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_is_favourite(it, FfiConverterBoolean.lower(`isFavourite`), FfiConverterOptionalDouble.lower(`tagOrder`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Same shape as setIsFavourite: a flag plus an optional Double order.
     */
    @Throws(ClientException::class)
    override suspend fun `setIsLowPriority`(`isLowPriority`: Boolean, `tagOrder`: Double?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_is_low_priority(it, FfiConverterBoolean.lower(`isLowPriority`), FfiConverterOptionalDouble.lower(`tagOrder`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with one lowered string.
     */
    @Throws(ClientException::class)
    override suspend fun `setName`(`name`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_name(it, FfiConverterString.lower(`name`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with one lowered string.
     */
    @Throws(ClientException::class)
    override suspend fun `setOwnMemberDisplayName`(`displayName`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_own_member_display_name(it, FfiConverterString.lower(`displayName`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The thread root id and the Boolean flag are lowered in that order.
     */
    @Throws(ClientException::class)
    override suspend fun `setThreadSubscription`(`threadRootEventId`: String, `subscribed`: Boolean) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_thread_subscription(it, FfiConverterString.lower(`threadRootEventId`), FfiConverterBoolean.lower(`subscribed`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with one lowered string.
     */
    @Throws(ClientException::class)
    override suspend fun `setTopic`(`topic`: String) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_topic(it, FfiConverterString.lower(`topic`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The Boolean is lowered with FfiConverterBoolean before the future starts.
     */
    @Throws(ClientException::class)
    override suspend fun `setUnreadFlag`(`newValue`: Boolean) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_unread_flag(it, FfiConverterBoolean.lower(`newValue`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The duration is lowered as a ULong, and the buffer result is lifted as a string.
     */
    @Throws(ClientException::class)
    override suspend fun `startLiveLocationShare`(`durationMillis`: ULong): String =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_start_live_location_share(it, FfiConverterULong.lower(`durationMillis`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * eventType is lowered with the uniffi.ruma_events converter. The result is a serialized list
     * of RoomStateEvent.
     */
    @Throws(ClientException::class)
    override suspend fun `stateEvents`(`eventType`: StateEventType): List<RoomStateEvent> =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_state_events(it, uniffi.ruma_events.FfiConverterTypeStateEventType.lower(`eventType`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceTypeRoomStateEvent.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous: the sticky events arrive as one serialized sequence.
     */
    override fun `stickyEvents`(): List<StickyEvent> =
        FfiConverterSequenceTypeStickyEvent.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_sticky_events(it, status) } })

    /**
     * A void future with only the room handle.
     */
    @Throws(ClientException::class)
    override suspend fun `stopLiveLocationShare`() =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_stop_live_location_share(it) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous subscription. It lowers the event id and the listener, then lifts the TaskHandle
     * from the result.
     */
    override fun `subscribeToCallDeclineEvents`(`rtcNotificationEventId`: String, `listener`: CallDeclineListener): TaskHandle =
        FfiConverterTypeTaskHandle.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_call_decline_events(it, FfiConverterString.lower(`rtcNotificationEventId`), FfiConverterTypeCallDeclineListener.lower(`listener`), status) } })

    /**
     * Unlike the synchronous subscriptions, this one starts a u64 future. The TaskHandle arrives
     * only after the future completes.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToIdentityStatusChanges`(`listener`: IdentityStatusChangeListener): TaskHandle =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_identity_status_changes(it, FfiConverterTypeIdentityStatusChangeListener.lower(`listener`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTaskHandle.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Same async u64 shape as subscribeToIdentityStatusChanges.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToKnockRequests`(`listener`: KnockRequestsListener): TaskHandle =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_knock_requests(it, FfiConverterTypeKnockRequestsListener.lower(`listener`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTaskHandle.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous. The event type is lowered with the uniffi.ruma_events converter before the
     * listener.
     */
    override fun `subscribeToMessageLikeEvents`(`eventType`: MessageLikeEventType, `listener`: RoomMessageLikeEventsListener): TaskHandle =
        FfiConverterTypeTaskHandle.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_message_like_events(it, uniffi.ruma_events.FfiConverterTypeMessageLikeEventType.lower(`eventType`), FfiConverterTypeRoomMessageLikeEventsListener.lower(`listener`), status) } })

    /**
     * An async subscription that returns its TaskHandle through the u64 future functions.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToSendQueueUpdates`(`listener`: SendQueueListener): TaskHandle =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_send_queue_updates(it, FfiConverterTypeSendQueueListener.lower(`listener`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTaskHandle.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous. It pairs a StateEventType from uniffi.ruma_events with the listener.
     */
    override fun `subscribeToStateEvents`(`eventType`: StateEventType, `listener`: RoomStateEventsListener): TaskHandle =
        FfiConverterTypeTaskHandle.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_state_events(it, uniffi.ruma_events.FfiConverterTypeStateEventType.lower(`eventType`), FfiConverterTypeRoomStateEventsListener.lower(`listener`), status) } })

    /**
     * Synchronous subscription returning a TaskHandle directly.
     */
    override fun `subscribeToStickyEvents`(`listener`: StickyEventsListener): TaskHandle =
        FfiConverterTypeTaskHandle.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_sticky_events(it, FfiConverterTypeStickyEventsListener.lower(`listener`), status) } })

    /**
     * Synchronous subscription returning a TaskHandle directly.
     */
    override fun `subscribeToTypingNotifications`(`listener`: TypingNotificationsListener): TaskHandle =
        FfiConverterTypeTaskHandle.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_typing_notifications(it, FfiConverterTypeTypingNotificationsListener.lower(`listener`), status) } })

    /**
     * Synchronous optional value, null when there is no successor.
     */
    override fun `successorRoom`(): SuccessorRoom? =
        FfiConverterOptionalTypeSuccessorRoom.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_successor_room(it, status) } })

    /**
     * The role comes back as a buffer and is lifted through ForeignConverter around the
     * uniffi.matrix_sdk RoomMemberRole converter.
     */
    @Throws(ClientException::class)
    override suspend fun `suggestedRoleForUser`(`userId`: String): RoomMemberRole =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_suggested_role_for_user(it, FfiConverterString.lower(`userId`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { ForeignConverter(uniffi.matrix_sdk.FfiConverterTypeRoomMemberRole).lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * The configuration is lowered with its converter. The result handle comes through the u64
     * functions as a Timeline.
     */
    @Throws(ClientException::class)
    override suspend fun `timelineWithConfiguration`(`configuration`: TimelineConfiguration): Timeline =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_timeline_with_configuration(it, FfiConverterTypeTimelineConfiguration.lower(`configuration`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTimeline.lift(it) },
            ClientException.ErrorHandler,
        )

    /**
     * Synchronous optional string.
     */
    override fun `topic`(): String? =
        FfiConverterOptionalString.lift(callWithHandle { uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_topic(it, status) } })

    /**
     * A void future carrying one Boolean.
     */
    @Throws(ClientException::class)
    override suspend fun `typingNotice`(`isTyping`: Boolean) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_typing_notice(it, FfiConverterBoolean.lower(`isTyping`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * Same arguments as banUser: a required user id and an optional reason.
     */
    @Throws(ClientException::class)
    override suspend fun `unbanUser`(`userId`: String, `reason`: String?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_unban_user(it, FfiConverterString.lower(`userId`), FfiConverterOptionalString.lower(`reason`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * alias may be null, and altAliases may be an empty list. Both are lowered before the future
     * starts.
     */
    @Throws(ClientException::class)
    override suspend fun `updateCanonicalAlias`(`alias`: String?, `altAliases`: List<String>) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_canonical_alias(it, FfiConverterOptionalString.lower(`alias`), FfiConverterSequenceString.lower(`altAliases`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with the visibility lowered through its converter.
     */
    @Throws(ClientException::class)
    override suspend fun `updateHistoryVisibility`(`visibility`: RoomHistoryVisibility) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_history_visibility(it, FfiConverterTypeRoomHistoryVisibility.lower(`visibility`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * A void future with the new rule lowered through FfiConverterTypeJoinRule.
     */
    @Throws(ClientException::class)
    override suspend fun `updateJoinRules`(`newRule`: JoinRule) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_join_rules(it, FfiConverterTypeJoinRule.lower(`newRule`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The updates are lowered as one sequence, which may be empty.
     */
    @Throws(ClientException::class)
    override suspend fun `updatePowerLevelsForUsers`(`updates`: List<UserPowerLevelUpdate>) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_power_levels_for_users(it, FfiConverterSequenceTypeUserPowerLevelUpdate.lower(`updates`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * The visibility is lowered with the same converter that getRoomVisibility uses to lift.
     */
    @Throws(ClientException::class)
    override suspend fun `updateRoomVisibility`(`visibility`: RoomVisibility) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_room_visibility(it, FfiConverterTypeRoomVisibility.lower(`visibility`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * data is serialized by FfiConverterByteArray as a 4-byte length followed by the bytes.
     * mediaInfo may be null.
     */
    @Throws(ClientException::class)
    override suspend fun `uploadAvatar`(`mimeType`: String, `data`: ByteArray, `mediaInfo`: ImageInfo?) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_upload_avatar(it, FfiConverterString.lower(`mimeType`), FfiConverterByteArray.lower(`data`), FfiConverterOptionalTypeImageInfo.lower(`mediaInfo`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    /**
     * userIds is lowered as a string sequence, and sendHandle through its own converter.
     */
    @Throws(ClientException::class)
    override suspend fun `withdrawVerificationAndResend`(`userIds`: List<String>, `sendHandle`: SendHandle) =
        uniffiRustCallAsync(
            callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_withdraw_verification_and_resend(it, FfiConverterSequenceString.lower(`userIds`), FfiConverterTypeSendHandle.lower(`sendHandle`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )

    companion object
}

/**
 * Passes rooms across the native boundary as 8-byte handles, written as a Long.
 */
public object FfiConverterTypeRoom : FfiConverter<Room, Long> {
    /**
     * Sends a clone, so the caller's Room keeps its handle and must still be destroyed or closed
     * by its owner.
     */
    override fun lower(value: Room): Long = value.uniffiCloneHandle()

    /**
     * The new Room owns the received handle and registers its own cleaner.
     */
    override fun lift(value: Long): Room = Room(UniffiWithHandle, value)

    /**
     * Reads the 8-byte handle and wraps it exactly as lift does.
     */
    override fun read(buf: ByteBuffer): Room = lift(buf.getLong())

    override fun allocationSize(value: Room) = 8UL

    override fun write(value: Room, buf: ByteBuffer) {
        // Writes a cloned handle, just as lower passes one.
        buf.putLong(lower(value))
    }
}
