/*
 * Wraps a native Rust room power-levels object, reached through a Long handle, and answers
 * permission queries and level lookups by calling matching UniffiLib functions. Every query runs
 * inside callWithHandle: it raises callCounter, passes a cloned handle to the native function,
 * checks the returned status with an error handler, and then lifts the raw result into a Kotlin
 * value. destroy, close and the registered cleaner share callCounter and wasDestroyed, and the
 * native object is cleaned only when the counter reaches zero, so a destroy during a running call
 * waits until that call ends. The canOwnUser methods take no user id and use the null error
 * handler, while the canUser methods take a user id string and report failures through
 * ClientException.ErrorHandler.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import uniffi.ruma_events.FfiConverterTypeMessageLikeEventType
import uniffi.ruma_events.FfiConverterTypeStateEventType
import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

public open class RoomPowerLevels : Disposable, AutoCloseable, RoomPowerLevelsInterface {

    /**
     * The withHandle argument only selects this overload; the handle is taken over by this object,
     * and the cleaner action gets the handle value so the native object can be freed later through
     * UniffiCleanAction.
     */
    @Suppress("UNUSED_PARAMETER")
    public constructor(
        withHandle: UniffiWithHandle,
        handle: Long
    ) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Creates a fake object that is not connected to any Rust object.
    @Suppress("UNUSED_PARAMETER")
    public constructor(noHandle: NoHandle) {
        // A handle of 0 is the marker that UniffiCleanAction.run skips and that uniffiCloneHandle
        // rejects, so a NoHandle object can be built and destroyed but any query on it throws
        // InternalException.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Guards destroy so its single decrement of callCounter happens only once, however many times
     * destroy or close are called, even from several threads.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference, and each running call adds 1. For example, 1 becomes
     * 2 when a call starts, destroy drops it to 1 with no cleanup, and the call's finally drops it
     * to 0 and cleans the native object. At 0, callWithHandle refuses new calls.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    public val handle: Long

    public val cleanable: UniffiCleaner.Cleanable?

    public val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    public class UniffiCleanAction(private val handle: Long) : Runnable {
        // Frees the native object for a real handle. Errors go through the null error handler,
        // because this runs from a cleaner or clean() call and not from a user query.
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, there's nothing to do here.
                return
            }
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_roompowerlevels(handle, status)
            uniffiCheckCallStatus(handler, status)
        }
    }

    /**
     * Only the first call passes compareAndSet. If no call is running, the counter goes from 1 to
     * 0 and the native object is cleaned at once; otherwise the last running call cleans it on
     * exit.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Lets the object be used with use or try-with-resources, and the release path is the same as
     * destroy.
     */
    @Synchronized
    override fun close() = destroy()

    /**
     * Every query funnels through here, so the native object cannot be freed while block runs. The
     * counter is raised before block and lowered in finally, whatever block does.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means the last reference was already dropped and cleanup has run or is
            // running, so no handle may be used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count, which would break the zero test used
            // for cleanup.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // block receives a handle from uniffiCloneHandle, not the stored handle field. The
            // stored handle stays owned by this object and is freed only by the clean action.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Asks the native side for a new handle to the same object. It throws for a NoHandle object
     * (handle 0) before any native call is made.
     */
    public fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_roompowerlevels(handle, status)
        uniffiCheckCallStatus(handler, status)
        return clonedHandle
    }

    /**
     * Each query follows the same pattern: the lambda returns the raw native value, and
     * FfiConverterBoolean.lift runs in let after callWithHandle has returned and released its
     * count. This one is a no-argument check against the own user's rights.
     */
    override fun `canOwnUserBan`(): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_ban(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    override fun `canOwnUserInvite`(): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_invite(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    override fun `canOwnUserKick`(): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_kick(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    override fun `canOwnUserPinUnpin`(): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_pin_unpin(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    override fun `canOwnUserRedactOther`(): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_other(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    override fun `canOwnUserRedactOwn`(): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_own(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * The message type is lowered inside the block on every call, so conversion happens while the
     * count is held, and the native function receives the handle first and the lowered type
     * second.
     */
    override fun `canOwnUserSendMessage`(`message`: MessageLikeEventType): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_message(
        it,
        FfiConverterTypeMessageLikeEventType.lower(`message`),
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * Same as canOwnUserSendMessage, but the argument is lowered with the state-event converter.
     */
    override fun `canOwnUserSendState`(`stateEvent`: StateEventType): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_state(
        it,
        FfiConverterTypeStateEventType.lower(`stateEvent`),
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * Like the other canOwnUser checks, a failed status is handled by the null error handler
     * rather than a typed exception.
     */
    override fun `canOwnUserTriggerRoomNotification`(): kotlin.Boolean {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_trigger_room_notification(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    @Throws(ClientException::class)override fun `canUserBan`(`userId`: kotlin.String): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_ban(
        it,
        FfiConverterString.lower(`userId`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * Same shape as canUserBan: one string argument and a ClientException on failure, with only
     * the native function differing.
     */
    @Throws(ClientException::class)override fun `canUserInvite`(`userId`: kotlin.String): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_invite(
        it,
        FfiConverterString.lower(`userId`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    @Throws(ClientException::class)override fun `canUserKick`(`userId`: kotlin.String): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_kick(
        it,
        FfiConverterString.lower(`userId`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    @Throws(ClientException::class)override fun `canUserPinUnpin`(`userId`: kotlin.String): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_pin_unpin(
        it,
        FfiConverterString.lower(`userId`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * Like canUserRedactOwn, it is answered for the given userId and not for the own user.
     */
    @Throws(ClientException::class)override fun `canUserRedactOther`(`userId`: kotlin.String): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_other(
        it,
        FfiConverterString.lower(`userId`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    @Throws(ClientException::class)override fun `canUserRedactOwn`(`userId`: kotlin.String): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_own(
        it,
        FfiConverterString.lower(`userId`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * Arguments reach the native function in the order handle, userId, message type, and the
     * status comes last.
     */
    @Throws(ClientException::class)override fun `canUserSendMessage`(`userId`: kotlin.String, `message`: MessageLikeEventType): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_message(
        it,
        FfiConverterString.lower(`userId`),
        FfiConverterTypeMessageLikeEventType.lower(`message`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * Mirrors canUserSendMessage, with a StateEventType lowered in place of the message type.
     */
    @Throws(ClientException::class)override fun `canUserSendState`(`userId`: kotlin.String, `stateEvent`: StateEventType): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_state(
        it,
        FfiConverterString.lower(`userId`),
        FfiConverterTypeStateEventType.lower(`stateEvent`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    @Throws(ClientException::class)override fun `canUserTriggerRoomNotification`(`userId`: kotlin.String): kotlin.Boolean {
            return callWithHandle {
    val handler = ClientException.ErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_trigger_room_notification(
        it,
        FfiConverterString.lower(`userId`),status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterBoolean.lift(it)
            }
    }

    /**
     * The native result is lifted by FfiConverterMapTypeFfiTimelineEventTypeLong into a Kotlin map
     * from event type to Long level, built after the handle is released.
     */
    override fun `events`(): kotlin.collections.Map<FfiTimelineEventType, kotlin.Long> {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_events(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterMapTypeFfiTimelineEventTypeLong.lift(it)
            }
    }

    /**
     * The native result is lifted into a Kotlin map keyed by user id string, with Long levels as
     * values.
     */
    override fun `userPowerLevels`(): kotlin.collections.Map<kotlin.String, kotlin.Long> {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_user_power_levels(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterMapStringLong.lift(it)
            }
    }

    /**
     * The native result is lifted into a RoomPowerLevelsValues value by
     * FfiConverterTypeRoomPowerLevelsValues after the call count is released.
     */
    override fun `values`(): RoomPowerLevelsValues {
            return callWithHandle {
    val handler = UniffiNullRustCallStatusErrorHandler
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_values(
        it,
        status)
    uniffiCheckCallStatus(handler, status)
    result
            }.let {
                FfiConverterTypeRoomPowerLevelsValues.lift(it)
            }
    }


    /**
     * Empty, but it gives a RoomPowerLevels.Companion receiver that extension functions can be
     * declared on.
     */
    public companion object

}
