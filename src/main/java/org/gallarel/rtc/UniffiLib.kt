/*
 * The native functions of the matrix_rtc_ffi library, as the bindings in this package call them.
 * INSTANCE loads the library through JNA; where it can't be loaded, the stand-in named by
 * STAND_IN (a JVM implementation of the same functions) takes its place. Loading registers the
 * callback vtables, so the native side can call the Kotlin implementations of MatrixBackend and
 * BackendSubscription.
 */
package org.gallarel.rtc

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * JNA binds each function here to the native symbol of the same name, so a renamed method no
 * longer resolves. Every parameter and return type must match the native signature, with Pointer
 * used for object handles and RustBuffer.ByValue for serialized values.
 */
internal interface UniffiLib : Library {
    companion object {
        /**
         * The fully qualified name of the class loaded reflectively when the native library is
         * missing. That class needs a no-argument constructor that newInstance can call, and it
         * must implement UniffiLib or the cast fails.
         */
        private const val STAND_IN = "org.gallarel.rtc.MatrixRtcFfiStandIn"

        /**
         * by lazy in its default synchronized mode runs this block at most once successfully; if
         * the block throws, the next access to INSTANCE runs it again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            val lib = try {
                // Only UnsatisfiedLinkError leads to the reflective path; any other error from
                // Native.load propagates out of the initializer.
                Native.load("matrix_rtc_ffi", UniffiLib::class.java)
            } catch (e: UnsatisfiedLinkError) {
                // A missing class throws ClassNotFoundException and a class that is not a
                // UniffiLib throws ClassCastException; in both cases the earlier
                // UnsatisfiedLinkError is not attached as the cause.
                Class.forName(STAND_IN).getDeclaredConstructor().newInstance() as UniffiLib
            }
            // Both vtables are registered before lib is returned, so no caller can obtain INSTANCE
            // without them, whichever implementation was chosen.
            uniffiCallbackInterfaceMatrixBackend.register(lib)
            uniffiCallbackInterfaceBackendSubscription.register(lib)
            lib
        }

        // The Cleaner for the whole library
        internal val CLEANER: UniffiCleaner by lazy {
            // Creates one UniffiCleaner for every wrapper on first use; through JavaLangRefCleaner
            // this means a single java.lang.ref.Cleaner with its one cleaning thread.
            UniffiCleaner.create()
        }
    }

    /**
     * Synchronous functions report failure through uniffi_out_err, a status the native side fills
     * in, rather than by throwing, so a caller checks that status before using the returned value.
     */
    fun ffi_matrix_rtc_ffi_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun ffi_matrix_rtc_ffi_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * backend is the handle of a Kotlin MatrixBackend, which the native side reaches through the
     * registered vtable; the result is the client's object pointer.
     */
    fun uniffi_matrix_rtc_ffi_fn_constructor_rtcclient_new(backend: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * A Long result with no uniffi_out_err is a native future handle. It is driven with one of the
     * rust_future poll, complete and free families at the end of this interface, and the
     * declaration alone does not say which family fits.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_rtcclient_room(ptr: Pointer, roomId: RustBuffer.ByValue, options: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_room_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * slotId, applicationType and encryption each arrive as a serialized buffer written by its
     * converter.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_open_slot(ptr: Pointer, slotId: RustBuffer.ByValue, applicationType: RustBuffer.ByValue, encryption: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_close_slot(ptr: Pointer, slotId: RustBuffer.ByValue): Long
    /**
     * The room-level subscription needs a slotId, while rtccall_subscribe_membership_snapshots
     * takes none.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_subscribe_membership_snapshots(ptr: Pointer, slotId: RustBuffer.ByValue): Long
    /**
     * params is a single serialized buffer rather than separate arguments, so its layout is fixed
     * by its converter.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_join_call(ptr: Pointer, params: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_member_count(ptr: Pointer, slotId: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_shutdown(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_debug_snapshot(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_is_live(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_member_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_room_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_slot_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * status returns the current value at once. subscribe_status instead returns a subscription
     * pointer, whose next is the async callstatussubscription_next.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_status(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_subscribe_status(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_leave(ptr: Pointer, params: RustBuffer.ByValue): Long
    /**
     * raise_hand and lower_hand take nothing besides the call pointer, and both return futures.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_lower_hand(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_raise_hand(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_member_count(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_membership_event_id(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_raised_hands(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_send_reaction(ptr: Pointer, emoji: RustBuffer.ByValue, name: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_subscribe_membership_snapshots(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_rtccall_wait_for_end(ptr: Pointer): Long
    /**
     * audio_stream and video_stream answer synchronously with a buffer; memberId and kind together
     * pick the stream, as they do in receive_stats.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_audio_stream(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_video_stream(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_local_identity(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * local_state and roster read their value synchronously, while next_local_state and
     * next_roster are the async counterparts.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_local_state(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_participants(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_roster(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * set_constraints, set_detail_window and set_ranking_threshold return Unit, so their only
     * outcome is the status in uniffi_out_err.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_constraints(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue, constraints: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_detail_window(ptr: Pointer, offset: Int, len: Int, also: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_ranking_threshold(ptr: Pointer, tiles: Int, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_disconnect(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_next_event(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_next_local_state(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_next_roster(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_publish(ptr: Pointer, options: RustBuffer.ByValue): Long
    /**
     * receive_stats asks about one stream by memberId and kind, while receive_stats_for takes a
     * serialized list of streams in a single call.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_receive_stats(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_receive_stats_for(ptr: Pointer, streams: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_local_muted(ptr: Pointer, kind: RustBuffer.ByValue, muted: Byte): Long
    fun uniffi_matrix_rtc_ffi_fn_method_mediasession_unpublish(ptr: Pointer, kind: RustBuffer.ByValue): Long
    /**
     * capture_audio returns a future while capture_video is synchronous, matching
     * FfiLocalTrackInterface, where only captureAudio suspends.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_capture_audio(ptr: Pointer, frame: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_capture_video(ptr: Pointer, frame: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * kind answers with a buffer because FfiLocalTrackInterface.kind() may return null.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_send_stats(ptr: Pointer): Long
    /**
     * Each subscription's next is async, and in its Kotlin interface next has a nullable result.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_audioframestream_next(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_callstatussubscription_next(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_membershipsnapshotsubscription_next(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_backendsubscription_cancel(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * Sink methods are synchronous and return Unit, so pushing events into a sink never creates a
     * future; on_encryption takes its boolean as a Byte.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_encryption(ptr: Pointer, encrypted: Byte, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_joined_members(ptr: Pointer, userIds: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_redaction(ptr: Pointer, eventId: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_state_events(ptr: Pointer, eventType: RustBuffer.ByValue, events: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_sticky_events(ptr: Pointer, events: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_timeline_events(ptr: Pointer, events: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_todevicesink_on_to_device_message(ptr: Pointer, message: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_method_rtclogsink_log(ptr: Pointer, record: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * MatrixBackend has one native function for each of its fifteen methods. The two id getters
     * and the two subscribe functions are synchronous, and the eleven suspend methods each return
     * a future handle.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_own_user_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_own_device_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * durationMs and delayMs are ULong in MatrixBackend but Long at this boundary.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_sticky_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, durationMs: Long): Long
    /**
     * stateKey is nullable in sendDelayedEvent but required in sendStateEvent; at this boundary
     * both travel as buffers.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_delayed_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, stateKey: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, delayMs: Long): Long
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_restart_delayed_event(ptr: Pointer, roomId: RustBuffer.ByValue, delayId: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_cancel_delayed_event(ptr: Pointer, roomId: RustBuffer.ByValue, delayId: RustBuffer.ByValue): Long
    /**
     * recipients is a serialized list whose elements FfiConverterTypeFfiToDeviceRecipient writes
     * as userId followed by deviceId.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_to_device_message(ptr: Pointer, recipients: RustBuffer.ByValue, messageType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_state_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, stateKey: RustBuffer.ByValue, contentJson: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_room_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_redact_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventId: RustBuffer.ByValue, reason: RustBuffer.ByValue): Long
    /**
     * sink is passed as an object pointer, and the returned pointer is the BackendSubscription
     * whose cancel ends the subscription.
     */
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_subscribe_room(ptr: Pointer, roomId: RustBuffer.ByValue, subjects: RustBuffer.ByValue, sink: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_subscribe_to_device(ptr: Pointer, eventTypes: RustBuffer.ByValue, sink: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_relations(ptr: Pointer, roomId: RustBuffer.ByValue, eventId: RustBuffer.ByValue, relType: RustBuffer.ByValue, eventType: RustBuffer.ByValue): Long
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_openid_token(ptr: Pointer): Long
    fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_rtc_transports(ptr: Pointer): Long
    /**
     * The init functions take a vtable of Kotlin callbacks by value. Only MatrixBackend and
     * BackendSubscription have one, matching the two register calls in INSTANCE.
     */
    fun uniffi_matrix_rtc_ffi_fn_init_callback_vtable_matrixbackend(vtable: UniffiVTableCallbackInterfaceMatrixBackend.UniffiByValue): Unit
    fun uniffi_matrix_rtc_ffi_fn_init_callback_vtable_backendsubscription(vtable: UniffiVTableCallbackInterfaceBackendSubscription.UniffiByValue): Unit
    /**
     * Each object type has a clone and free pair: clone yields another pointer to the same native
     * object and free releases one pointer, so every clone needs its own free.
     */
    fun uniffi_matrix_rtc_ffi_fn_clone_audioframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_audioframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_backendsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_backendsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_callstatussubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_callstatussubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_ffilocaltrack(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_ffilocaltrack(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_matrixbackend(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_matrixbackend(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_mediasession(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_mediasession(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_membershipsnapshotsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_membershipsnapshotsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_roomsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_roomsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_rtccall(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_rtccall(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_rtcclient(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_rtcclient(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_rtclogsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_rtclogsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_rtcroom(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_rtcroom(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_todevicesink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_todevicesink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_matrix_rtc_ffi_fn_clone_videoframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_matrix_rtc_ffi_fn_free_videoframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * Futures come in four families by result type: void, u64, pointer and rust_buffer. A handle
     * is polled with a continuation callback until it is ready, completed exactly once to get the
     * value and status, and then freed exactly once.
     */
    fun ffi_matrix_rtc_ffi_rust_future_poll_void(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit
    fun ffi_matrix_rtc_ffi_rust_future_complete_void(handle: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun ffi_matrix_rtc_ffi_rust_future_free_void(handle: Long): Unit
    fun ffi_matrix_rtc_ffi_rust_future_poll_u64(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit
    fun ffi_matrix_rtc_ffi_rust_future_complete_u64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun ffi_matrix_rtc_ffi_rust_future_free_u64(handle: Long): Unit
    fun ffi_matrix_rtc_ffi_rust_future_poll_pointer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit
    /**
     * Completing a pointer future hands over a new object pointer, which then needs its own
     * wrapper and its own free.
     */
    fun ffi_matrix_rtc_ffi_rust_future_complete_pointer(handle: Long, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun ffi_matrix_rtc_ffi_rust_future_free_pointer(handle: Long): Unit
    fun ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit
    /**
     * The buffer from complete_rust_buffer is decoded with a converter and then released.
     */
    fun ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(handle: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * After free, the handle must not be polled or completed again.
     */
    fun ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(handle: Long): Unit
}
