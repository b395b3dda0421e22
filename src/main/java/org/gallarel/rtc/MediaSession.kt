/*
 * Wraps a native media-session handle and exposes its operations as Kotlin calls that lower
 * arguments, call the native library and lift the results back. Every operation goes through
 * callWithPointer, which raises a shared call counter for the length of the native call and passes
 * in a pointer cloned by uniffiClonePointer. The counter starts at 1 for the owner. destroy or
 * close removes that count, and whichever of destroy or the last running call brings the counter
 * to zero runs the cleaner, which frees the native session. Blocking methods use uniffiRustCall
 * with a status argument, while suspending methods pass a native future to uniffiRustCallAsync
 * along with poll, complete, free and lift functions and an error handler.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class MediaSession : Disposable, AutoCloseable, MediaSessionInterface {
    /**
     * @suppress
     */
    public constructor(pointer: Pointer) {
        this.pointer = pointer
        // The registered action holds only the raw pointer and not this object, so registration
        // does not keep the session reachable; cleanable.clean() later runs that action once the
        // counter reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     * @param noPointer Placeholder value so we can have a constructor separate from the one
     * taking a pointer.
     *
     * @suppress
     */
    public constructor(noPointer: NoPointer) {
        this.pointer = null
        // By this point this.pointer has been set to null, so the action gets null, and its run()
        // makes no native call.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * @suppress
     */
    public val pointer: Pointer?
    /**
     * @suppress
     */
    public val cleanable: UniffiCleaner.Cleanable

    /**
     * This ensures destroy removes the owner's count at most once, so a repeated destroy or close
     * cannot take away a count that belongs to a call still running.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Holds 1 for the owner plus 1 for each call in progress. For example, with two calls running
     * the value is 3; destroy lowers it to 2, the calls finish and lower it to 1 and then 0, and
     * that last step cleans up.
     */
    private val callCounter = AtomicLong(1)

    public override fun destroy() {
        // Call `destroy` at most once.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // If no call is running, the count goes from 1 to 0 here and the native object is
            // freed at once. If a call is running, the free is left to that call's finally block.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    /**
     * Lets the session work with use { } and try-with-resources; close only delegates to destroy,
     * and wasDestroyed keeps the second and later calls from doing anything.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Runs block with a live pointer and holds a count on the counter for the whole block, so the
     * native object cannot be freed while the block runs. It throws IllegalStateException if the
     * session is already destroyed.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero is final: once the counter reaches 0, cleanup has been started, and this check
            // makes sure no call can raise the counter again.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping to a negative value, which would break the zero
            // test that triggers cleanup.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone from the native library, not the stored pointer itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    // A nested class does not capture `this` in the cleanable's action.
    public class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Frees the native session through uniffiRustCall, which reports native failures through
         * the status value.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_mediasession(ptr, status)
                }
            }
        }
    }

    /**
     * Suspends until the native disconnect future completes. A failure is turned into
     * MediaFfiException by its ErrorHandler, and success yields Unit.
     */
    override suspend fun disconnect()
        {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_disconnect(
                        it
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                MediaFfiException.ErrorHandler,
            )
        }
    

    /**
     * Blocking call. The member id and stream kind are lowered, and the optional converter returns
     * null when the native side reports no stream.
     */
    override fun audioStream(`memberId`: kotlin.String, `kind`: FfiStreamKind)
        : AudioFrameStream? {
            return FfiConverterOptionalTypeAudioFrameStream.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_audio_stream(
        it, 
        FfiConverterString.lower(`memberId`),FfiConverterTypeFfiStreamKind.lower(`kind`),_status)
}
    }
    )
    }

    /**
     * Blocking call that lifts a native string; errors in the status value are raised by
     * uniffiRustCall.
     */
    override fun localIdentity()
        : kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_local_identity(
        it, _status)
}
    }
    )
    }

    /**
     * Blocking snapshot of the local state, which may be null. nextLocalState is the suspending
     * form that waits for the next value.
     */
    override fun localState()
        : FfiLocalState? {
            return FfiConverterOptionalTypeFfiLocalState.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_local_state(
        it, _status)
}
    }
    )
    }

    /**
     * Waits for the next call event through the rust-buffer future functions. The buffer is lifted
     * as an optional, so null is a possible result, and errors use the null status handler rather
     * than MediaFfiException.
     */
    override suspend fun nextEvent()
        : FfiCallEvent? {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_next_event(
                        it
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalTypeFfiCallEvent.lift(it) },
                
                // Error FFI converter
                UniffiNullRustCallStatusErrorHandler,
            )
        }
    

    /**
     * Same future pattern as nextEvent, but the buffer is lifted as an optional FfiLocalState.
     */
    override suspend fun nextLocalState()
        : FfiLocalState? {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_next_local_state(
                        it
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalTypeFfiLocalState.lift(it) },
                
                // Error FFI converter
                UniffiNullRustCallStatusErrorHandler,
            )
        }
    

    /**
     * Suspending form of roster; its result is optional, whereas roster always lifts a value.
     */
    override suspend fun nextRoster()
        : FfiTileRoster? {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_next_roster(
                        it
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalTypeFfiTileRoster.lift(it) },
                
                // Error FFI converter
                UniffiNullRustCallStatusErrorHandler,
            )
        }
    

    /**
     * Blocking call; the native buffer is decoded into a list in order by the sequence converter.
     */
    override fun participants()
        : kotlin.collections.List<FfiParticipant> {
            return FfiConverterSequenceTypeFfiParticipant.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_participants(
        it, _status)
}
    }
    )
    }

    /**
     * Options are lowered into one argument. The result is optional, and failures become
     * MediaFfiException.
     */
    override suspend fun publish(`options`: FfiPublishOptions)
        : FfiLocalTrack? {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_publish(
                        it
                        ,
                FfiConverterTypeFfiPublishOptions.lower(`options`),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalTypeFfiLocalTrack.lift(it) },
                
                // Error FFI converter
                MediaFfiException.ErrorHandler,
            )
        }
    

    /**
     * Per-stream statistics for one member and kind, lifted as optional; errors go through the
     * null status handler.
     */
    override suspend fun receiveStats(`memberId`: kotlin.String, `kind`: FfiStreamKind)
        : FfiReceiveStats? {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_receive_stats(
                        it
                        ,
                FfiConverterString.lower(`memberId`),FfiConverterTypeFfiStreamKind.lower(`kind`),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalTypeFfiReceiveStats.lift(it) },
                
                // Error FFI converter
                UniffiNullRustCallStatusErrorHandler,
            )
        }
    

    /**
     * The whole list of stream references is lowered into one argument and the result is one
     * optional list, so the native side is called once for all streams.
     */
    override suspend fun receiveStatsFor(`streams`: kotlin.collections.List<FfiStreamRef>)
        : kotlin.collections.List<FfiStreamStats>? {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_receive_stats_for(
                        it
                        ,
                FfiConverterSequenceTypeFfiStreamRef.lower(`streams`),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalSequenceTypeFfiStreamStats.lift(it) },
                
                // Error FFI converter
                UniffiNullRustCallStatusErrorHandler,
            )
        }
    

    /**
     * Blocking and not optional: the converter always produces a roster, unlike nextRoster.
     */
    override fun roster()
        : FfiTileRoster {
            return FfiConverterTypeFfiTileRoster.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_roster(
        it, _status)
}
    }
    )
    }

    /**
     * Returns nothing; the only error path is through the status value checked by uniffiRustCall.
     */
    override fun setConstraints(`memberId`: kotlin.String, `kind`: FfiStreamKind, `constraints`: FfiMediaConstraints)
         {
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_set_constraints(
        it, 
        FfiConverterString.lower(`memberId`),FfiConverterTypeFfiStreamKind.lower(`kind`),FfiConverterTypeFfiMediaConstraints.lower(`constraints`),_status)
}
    }
    
    }

    /**
     * The offset and len unsigned values and the also list are passed through unchanged; no range
     * checks are made in Kotlin before the native call.
     */
    override fun setDetailWindow(`offset`: kotlin.UInt, `len`: kotlin.UInt, `also`: kotlin.collections.List<FfiTileId>)
         {
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_set_detail_window(
        it, 
        FfiConverterUInt.lower(`offset`),FfiConverterUInt.lower(`len`),FfiConverterSequenceTypeFfiTileId.lower(`also`),_status)
}
    }
    
    }

    /**
     * Void future: on success the lift returns Unit, and a failure is raised as MediaFfiException.
     */
    override suspend fun setLocalMuted(`kind`: FfiStreamKind, `muted`: kotlin.Boolean)
        {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_set_local_muted(
                        it
                        ,
                FfiConverterTypeFfiStreamKind.lower(`kind`),FfiConverterBoolean.lower(`muted`),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                MediaFfiException.ErrorHandler,
            )
        }
    

    /**
     * Passes one unsigned tile count to the native side with no checks in Kotlin.
     */
    override fun setRankingThreshold(`tiles`: kotlin.UInt)
         {
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_set_ranking_threshold(
        it, 
        FfiConverterUInt.lower(`tiles`),_status)
}
    }
    
    }

    /**
     * Video counterpart of audioStream, with the same arguments; it returns null when the native
     * side has no stream.
     */
    override fun videoStream(`memberId`: kotlin.String, `kind`: FfiStreamKind)
        : VideoFrameStream? {
            return FfiConverterOptionalTypeVideoFrameStream.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_video_stream(
        it, 
        FfiConverterString.lower(`memberId`),FfiConverterTypeFfiStreamKind.lower(`kind`),_status)
}
    }
    )
    }

    /**
     * Void future like setLocalMuted, with only the stream kind lowered.
     */
    override suspend fun unpublish(`kind`: FfiStreamKind)
        {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_mediasession_unpublish(
                        it
                        ,
                FfiConverterTypeFfiStreamKind.lower(`kind`),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation)},
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                MediaFfiException.ErrorHandler,
            )
        }
    

    
    /**
     * Asks the native library for a clone of the stored handle; it relies on a non-null pointer,
     * so on a session built with NoPointer the !! throws NullPointerException.
     */
    public fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_mediasession(pointer!!, status)
        }
    }

    
        
        /**
         * @suppress
         */
        public companion object
        
    
}
