package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * [`NotificationSettings`] allows an application to configure the rules which
 * govern when and how a user gets notified.
 *
 * There are also methods for more advanced use cases such as setting up custom
 * push rules.
 */

public open class NotificationSettings: Disposable, AutoCloseable, NotificationSettingsInterface
{

    /** @suppress */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registers a cleaner so the native handle is freed even if destroy() or close() is never
        // called. The action holds only the handle value, not this object, so it does not keep the
        // object reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /** @suppress */
    constructor(noHandle: NoHandle) {
        // A NoHandle instance owns no native object: there is no cleaner to run, and any method
        // call throws in uniffiCloneHandle before reaching native code.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * @suppress
     */
    val handle: Long
    /**
     * @suppress
     */
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1, which is the object's own reference. destroy() releases it, and each call in
    // progress adds one. The handle is freed only when the count reaches 0, and from then on every
    // call is refused.
    private val callCounter: AtomicLong = AtomicLong(1)

    // Runs block with a freshly cloned handle while holding one count on callCounter, so destroy()
    // cannot free the handle mid-call. For the suspend methods, block only starts the call and
    // returns the future. The count is released as soon as the block returns, not when the future
    // completes. The Rust side is then working from the clone it was given.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() has run and every call has finished, so the handle may already
            // be freed. Using it would touch released native memory.
            if (c == 0.toLong()) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Guards c + 1 against wrapping to a negative count. A wrapped count would defeat both
            // the zero check and the release logic.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // This runs inside the try, so if cloning fails and throws, the finally block still
            // undoes the increment above.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy() ran while this call was in flight, the last call to finish frees
                // the handle. Example: count 1, a call raises it to 2, destroy() drops it to 1,
                // and the call ends at 0 and cleans.
                cleanable?.clean()
            }
        }
    }

    // A nested class rather than a closure, so the cleanable's action does not
    // capture `this`.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle marks a NoHandle object, which has nothing to free.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_notificationsettings(handle, status)
            // A failure while freeing is raised as an exception from the cleanup action. Callers
            // of clean() should expect that.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * Returns whether the homeserver can push encrypted events to this device.
     */
    
    override suspend fun `canHomeserverPushEncryptedEventToDevice`() : kotlin.Boolean {
        // The poll, complete and free functions must all be the i8 variants, matching the Boolean
        // lift. Pairing a different variant would read the result in the wrong format.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_homeserver_push_encrypted_event_to_device(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    

    /**
     * Returns whether encrypted events can be pushed to this device.
     */
    
    override suspend fun `canPushEncryptedEventToDevice`() : kotlin.Boolean {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_push_encrypted_event_to_device(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    

    /**
     * Returns whether any keyword push rules exist.
     */
    
    override suspend fun `containsKeywordsRules`() : kotlin.Boolean {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_contains_keywords_rules(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    

    /**
     * Returns the default room notification mode for the given room
     * characteristics
     */
    
    override suspend fun `getDefaultRoomNotificationMode`(`isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean) : RoomNotificationMode {
        // The enum result comes back as a RustBuffer, so the rust_buffer future variants are used,
        // and FfiConverterTypeRoomNotificationMode decodes it.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_default_room_notification_mode(
                    it,
                    FfiConverterBoolean.lower(`isEncrypted`),FfiConverterBoolean.lower(`isOneToOne`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeRoomNotificationMode.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    

    /**
     * Returns the raw push rules as a string.
     */
    
    override suspend fun `getRawPushRules`() : kotlin.String {
        // Errors from this call are mapped through ClientException, unlike the
        // NotificationSettingsException used by most other methods here.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_raw_push_rules(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
        )
    }
    

    /**
     * Get the room notification settings for the given room
     */
    
    override suspend fun `getRoomNotificationSettings`(`roomId`: kotlin.String, `isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean) : RoomNotificationSettings {
        // The roomId string is lowered into a buffer before the call. Failures surface as
        // NotificationSettingsException when the suspended call resumes.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_room_notification_settings(
                    it,
                    FfiConverterString.lower(`roomId`),FfiConverterBoolean.lower(`isEncrypted`),FfiConverterBoolean.lower(`isOneToOne`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeRoomNotificationSettings.lift(it) },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Returns a list of room ids for the rooms that have a user-defined rule
     * (which implies a user-defined room mode).
     */
    
    override suspend fun `getRoomsWithUserDefinedRules`(`enabled`: kotlin.Boolean?) : List<kotlin.String> {
        // A null enabled is lowered as an absent optional value, distinct from both true and
        // false. Errors use the null handler, so none are mapped to a typed exception.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_rooms_with_user_defined_rules(
                    it,
                    FfiConverterOptionalBoolean.lower(`enabled`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterSequenceString.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    

    /**
     * Get the user defined room notification mode
     */
    
    override suspend fun `getUserDefinedRoomNotificationMode`(`roomId`: kotlin.String) : RoomNotificationMode {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_user_defined_room_notification_mode(
                    it,
                    FfiConverterString.lower(`roomId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeRoomNotificationMode.lift(it) },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Returns whether calls are enabled.
     */
    
    override suspend fun `isCallEnabled`() : kotlin.Boolean {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_call_enabled(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Returns `true` if users are notified when they have been invited to rooms.
     */
    
    override suspend fun `isInviteForMeEnabled`() : kotlin.Boolean {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_invite_for_me_enabled(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Returns `true` if there is a rule which enables the `@room` mention.
     */
    
    override suspend fun `isRoomMentionEnabled`() : kotlin.Boolean {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_room_mention_enabled(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Returns `true` if there are rules enabled which match mentions of the
     * current user.
     */
    
    override suspend fun `isUserMentionEnabled`() : kotlin.Boolean {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_user_mention_enabled(
                    it,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Restore a room's default notification mode
     *
     * This removes any user-defined notification rule for the room.
     */
    
    override suspend fun `restoreDefaultRoomNotificationMode`(`roomId`: kotlin.String)  {
        // The void future variants carry no value, so the lift simply yields Unit. Failures still
        // arrive through NotificationSettingsException.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_restore_default_room_notification_mode(
                    it,
                    FfiConverterString.lower(`roomId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Sets whether calls are enabled.
     */
    
    override suspend fun `setCallEnabled`(`enabled`: kotlin.Boolean)  {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_call_enabled(
                    it,
                    FfiConverterBoolean.lower(`enabled`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Set a custom push rule
     */
    
    override suspend fun `setCustomPushRule`(`ruleId`: kotlin.String, `ruleKind`: RuleKind, `actions`: List<Action>, `conditions`: List<PushCondition>)  {
        return uniffiRustCallAsync(
            callWithHandle {
                // Both lists are serialised into buffers before the call. An empty list is sent as
                // an empty sequence, not as an absent value.
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_custom_push_rule(
                    it,
                    FfiConverterString.lower(`ruleId`),FfiConverterTypeRuleKind.lower(`ruleKind`),FfiConverterSequenceTypeAction.lower(`actions`),FfiConverterSequenceTypePushCondition.lower(`conditions`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Set the default room notification mode for the given room characteristics
     */
    
    override suspend fun `setDefaultRoomNotificationMode`(`isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean, `mode`: RoomNotificationMode)  {
        // All three arguments are lowered in the order the native function declares them.
        // Reordering them here would silently swap isEncrypted and isOneToOne.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_default_room_notification_mode(
                    it,
                    FfiConverterBoolean.lower(`isEncrypted`),FfiConverterBoolean.lower(`isOneToOne`),FfiConverterTypeRoomNotificationMode.lower(`mode`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Enables or disables notifications for invitations to rooms.
     */
    
    override suspend fun `setInviteForMeEnabled`(`enabled`: kotlin.Boolean)  {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_invite_for_me_enabled(
                    it,
                    FfiConverterBoolean.lower(`enabled`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * When `true` is passed, the `@room` room-wide mention push rule is
     * enabled, otherwise the rule is disabled.
     */
    
    override suspend fun `setRoomMentionEnabled`(`enabled`: kotlin.Boolean)  {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_mention_enabled(
                    it,
                    FfiConverterBoolean.lower(`enabled`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Set the room notification mode for the given room given its ID
     */
    
    override suspend fun `setRoomNotificationMode`(`roomId`: kotlin.String, `mode`: RoomNotificationMode)  {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_notification_mode(
                    it,
                    FfiConverterString.lower(`roomId`),FfiConverterTypeRoomNotificationMode.lower(`mode`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Enables or disables the push rules for mentions of the current user.
     */
    
    override suspend fun `setUserMentionEnabled`(`enabled`: kotlin.Boolean)  {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_user_mention_enabled(
                    it,
                    FfiConverterBoolean.lower(`enabled`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    

    /**
     * Unmute a room
     *
     * This methods updates push rules to ensure a room is fully unmuted,
     * setting it to the default mode for the given room characteristics.
     */
    
    override suspend fun `unmuteRoom`(`roomId`: kotlin.String, `isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean)  {
        // The room's encryption and one-to-one flags are passed by the caller. They are not looked
        // up here, so wrong flags reach the native side unchanged.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_unmute_room(
                    it,
                    FfiConverterString.lower(`roomId`),FfiConverterBoolean.lower(`isEncrypted`),FfiConverterBoolean.lower(`isOneToOne`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            NotificationSettingsException.ErrorHandler,
        )
    }
    
    
    // Unlike the other methods, this call is synchronous. The status is checked inside
    // callWithHandle, so the handle stays counted until any error has been raised.
    override fun `setDelegate`(`delegate`: NotificationSettingsDelegate?) {
        callWithHandle {
            val status = UniffiRustCallStatus()
            // A null delegate is lowered as an absent optional and still makes the native call.
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_delegate(it,
                FfiConverterOptionalTypeNotificationSettingsDelegate.lower(`delegate`),
                status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
    
    // Only the first call gets past the compareAndSet, so the initial count is released exactly
    // once. Repeated destroy() or close() calls cannot drive the counter below the number of calls
    // still running.
    override fun destroy() {
        // Call the (idempotent) destructor.
        if (!this.wasDestroyed.compareAndSet(false, true)) {
            // Already destroyed - do nothing!
            return
        }
        // Decrement the call counter, releasing the count of 1 it started with.
        if (this.callCounter.decrementAndGet() == 0L) {
            // Frees the handle now only if no call is in flight. Otherwise the last finishing call
            // in callWithHandle does it.
            cleanable?.clean()
        }
    }

    // close() only delegates to destroy(), so this object can be used with Kotlin's use {} to free
    // the handle when the block ends.
    @Synchronized
    override fun close() {
        this.destroy()
    }
    
    
    /**
     * @suppress
     */
    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()
    
    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // Fails before the native clone is attempted, because zero is not a valid handle for this
        // object.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }

        val status = UniffiRustCallStatus()
        // Every method call receives its own clone rather than the stored handle. The stored
        // handle stays owned by this object until destroy() or the cleaner frees it.
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_notificationsettings(
            handle,
            status,
        )
        // The status must be checked before returning, so that a failed clone never reaches a
        // method call as if it were valid.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    
    
    public companion object
    
}
