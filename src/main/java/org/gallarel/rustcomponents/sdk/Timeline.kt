/*
 * Wraps a native Rust timeline object in a Kotlin class and turns each timeline operation into a
 * call across the FFI boundary through UniffiLib. Each operation runs inside callWithHandle. That
 * method raises a shared call counter, passes a cloned handle to the native function and lowers
 * the counter again afterwards. destroy() removes the counter's starting unit, and whichever step
 * brings the counter to zero runs the cleanable, whose action calls the native free function.
 * Suspend methods lower their arguments with FfiConverter objects, start a native future, let
 * uniffiRustCallAsync drive it with the poll, complete and free functions that match the result's
 * FFI type, and then lift the result; blocking methods use uniffiRustCall or
 * uniffiRustCallWithError and lift what those return.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds one native handle for its whole life and guards every use of it with callCounter. The
 * class is open, so subclasses inherit the counter protocol, and destroy and close must keep
 * calling through to this implementation for the native object to be freed.
 */
open class Timeline: Disposable, AutoCloseable, TimelineInterface
 {

    // The first parameter only selects this overload and is never read. The object takes the
    // handle over, and registering the clean action here ties its release to this object, either
    // through an explicit clean() or when the object is collected.
    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // Stored as given, with no check: a zero passed here would make the object behave like a
        // NoHandle one, because both UniffiCleanAction and uniffiCloneHandle treat 0 as "no native
        // object".
        this.handle = handle
        // The action captures only the handle value, so the cleaner registration does not itself
        // keep this Timeline reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }




    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     *
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero is the marker for "no native object". uniffiCloneHandle throws InternalException on
        // it, so any method call on such an instance fails before reaching native code.
        this.handle = 0
        // With no cleanable, the clean calls in destroy and callWithHandle are skipped through the
        // safe-call operator, and nothing is ever freed.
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

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1, a unit that stands for the owner's reference. Each in-flight call adds one, and
    // destroy() removes the starting unit. Zero means the native object has been or is being
    // released, and callWithHandle refuses to start once it sees zero.
    private val callCounter = AtomicLong(1)

    // The compare-and-set on wasDestroyed lets exactly one caller take away the starting unit,
    // even if destroy or close is called repeatedly or from several threads. Example: with no
    // calls running, the counter goes from 1 to 0 and cleaning happens here. With one call
    // running, it goes from 2 to 1, and the clean is left to that call's finally block.
    open override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs the action registered at construction, which calls the native free function
                // unless the handle is 0. The counter reaches zero only once, so this site and the
                // one in callWithHandle do not both fire for the same object.
                cleanable?.clean()
            }
        }
    }

    // Lets the object be used in a use {} block or try-with-resources. destroy() is idempotent
    // because of its own compare-and-set, so a repeated close() does nothing further.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Because the function is inline, the block's suspend calls run inside the counted region. For
    // the async methods, the counter therefore stays raised until the native future has completed
    // and been freed, not just while it starts. A value returned by the block passes through
    // unchanged, and so does an exception, after the counter is lowered.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The value is read fresh on each retry. If another thread changes the counter between
            // this read and the compare-and-set below, the loop starts again with the new value
            // rather than overwriting it.
            val c = this.callCounter.get()
            // Zero can only follow destroy() together with the end of the last call, so no new
            // call may resurrect an object whose cleanup has already been triggered.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative number. A wrapped
            // value would break the rule that zero, and only zero, means released.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a clone made while the counter is held, never the stored handle
            // itself. If the clone throws, as it does for a NoHandle object, the finally block
            // still lowers the counter, so the count is left as it was before the call.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This branch is reached when destroy() ran while this call was in flight.
                // Example: the counter is 2 during the call, destroy moves it to 1, and this
                // decrement moves it to 0, so the release happens only after the native call has
                // finished with the handle.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Invoked through the cleanable, either from clean() or by the cleaner after collection.
         * It receives only the raw handle, so it works without the Timeline instance.
         */
        override fun run() {
            // This covers objects whose handle is 0. The NoHandle constructor never registers an
            // action, so in practice only a zero passed to the handle constructor reaches this
            // branch.
            if (this.handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            // Any failure reported by the native free call is handled by uniffiRustCall, which is
            // not given an error type here.
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_timeline(this.handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A zero handle has no native object to clone, so this throws instead of calling native
        // code. Since callWithHandle calls this first, every timeline operation on a NoHandle
        // instance throws InternalException.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        // Asks the native side for a new handle to the same object. callWithHandle passes this
        // clone to the operation, so the stored handle stays with this instance until
        // UniffiCleanAction frees it.
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_timeline(handle, status)
        }
    }

    // Reports only that destroy() or close() has run. It can be true while calls are still in
    // flight and the native object has not yet been freed, because freeing waits for the counter
    // to reach zero.
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    // @Throws only adds ClientException to the JVM signature for Java callers; Kotlin callers see
    // it at run time when ClientException.ErrorHandler converts a native error status.
    @Throws(ClientException::class)
    override suspend fun abortSend(`itemId`: EventOrTransactionId, `target`: SendTarget) : Boolean  =
        callWithHandle {
            // The native method returns a future, not a result. uniffiRustCallAsync drives it with
            // the i8 poll, complete and free trio, and FfiConverterBoolean turns the final i8 into
            // a Boolean.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_abort_send(
                it,
                FfiConverterTypeEventOrTransactionId.lower(`itemId`),FfiConverterTypeSendTarget.lower(`target`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Declared without an error type, so failures go through UniffiNullRustCallStatusErrorHandler.
    // The result comes back as an object handle (the u64 future family), lifted into a TaskHandle.
    suspend override fun addListener(`listener`: TimelineListener) : TaskHandle  =
        callWithHandle {
            // The listener is lowered into a form the native side can call back into. The returned
            // TaskHandle wraps the handle that completes the u64 future.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_add_listener(
                it,
                FfiConverterTypeTimelineListener.lower(`listener`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterTypeTaskHandle.lift(it!!) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
            )
        }

    
    
    // Completes with no value, so the lift function just yields Unit. Errors come back as
    // ClientException.
    @Throws(ClientException::class)
    override suspend fun createPoll(`question`: kotlin.String, `answers`: List<kotlin.String>, `maxSelections`: kotlin.UByte, `pollKind`: PollKind)  =
        callWithHandle {
            // The question, the list of answers, the unsigned byte limit and the poll kind are
            // lowered in the native function's parameter order. The void future family is used
            // because no value comes back.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_create_poll(
                it,
                FfiConverterString.lower(`question`),FfiConverterSequenceString.lower(`answers`),FfiConverterUByte.lower(`maxSelections`),FfiConverterTypePollKind.lower(`pollKind`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Takes either an event ID or a transaction ID for the target, in one EventOrTransactionId
    // value, together with the replacement content.
    @Throws(ClientException::class)
    override suspend fun edit(`eventOrTransactionId`: EventOrTransactionId, `newContent`: EditedContent)  =
        callWithHandle {
            // Both arguments are lowered before the native call starts. Whatever the lowering
            // produces is handed to native code together with the cloned handle, and the future
            // carries only success or a ClientException.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_edit(
                it,
                FfiConverterTypeEventOrTransactionId.lower(`eventOrTransactionId`),FfiConverterTypeEditedContent.lower(`newContent`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // The result list is serialized into a Rust buffer, so the rust_buffer future trio is used and
    // the sequence converter decodes every record from it.
    @Throws(ClientException::class)
    override suspend fun editRevisions(`eventId`: kotlin.String) : List<EditRevisionRecord>  =
        callWithHandle {
            // Only the event ID string is sent. An empty list simply comes back as a buffer
            // holding zero records.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_edit_revisions(
                it,
                FfiConverterString.lower(`eventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterSequenceTypeEditRevisionRecord.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Targets an event by its string ID only, unlike edit, which also accepts a transaction ID.
    @Throws(ClientException::class)
    override suspend fun editWithAttachment(`eventId`: kotlin.String, `params`: UploadParameters, `attachment`: AttachmentKind)  =
        callWithHandle {
            // Upload parameters and the attachment kind are lowered together. The call returns
            // nothing, so the void future family applies.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_edit_with_attachment(
                it,
                FfiConverterString.lower(`eventId`),FfiConverterTypeUploadParameters.lower(`params`),FfiConverterTypeAttachmentKind.lower(`attachment`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Takes the poll's start event ID and a text string. Both are lowered as plain strings.
    @Throws(ClientException::class)
    override suspend fun endPoll(`pollStartEventId`: kotlin.String, `text`: kotlin.String)  =
        callWithHandle {
            // Uses the same void future pattern as createPoll. Only an error status carries
            // information back.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_end_poll(
                it,
                FfiConverterString.lower(`pollStartEventId`),FfiConverterString.lower(`text`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Returns Unit, so the effect of this call is observable only through other methods or
    // listeners. A failure is reported as ClientException.
    @Throws(ClientException::class)
    override suspend fun fetchDetailsForEvent(`eventId`: kotlin.String)  =
        callWithHandle {
            // The event ID is the only argument besides the cloned handle.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_details_for_event(
                it,
                FfiConverterString.lower(`eventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Has no declared error type, so failures go through UniffiNullRustCallStatusErrorHandler
    // instead of reaching the caller as a ClientException.
    suspend override fun fetchMembers()  =
        callWithHandle {
            // Passes only the cloned handle; the blank line in the argument list holds no
            // parameter.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_members(
                it,
                
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
            )
        }

    
    
    // The item comes back as a serialized buffer, decoded into an EventTimelineItem.
    @Throws(ClientException::class)
    override suspend fun getEventTimelineItemByEventId(`eventId`: kotlin.String) : EventTimelineItem  =
        callWithHandle {
            // The !! throws NullPointerException if the completed value is null; otherwise the
            // converter decodes the EventTimelineItem from the buffer.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_get_event_timeline_item_by_event_id(
                it,
                FfiConverterString.lower(`eventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeEventTimelineItem.lift(it!!) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Returns a nullable String. An absent value is encoded inside the buffer and decoded to null
    // by FfiConverterOptionalString, not signalled by a null buffer.
    suspend override fun latestEventId() : kotlin.String?  =
        callWithHandle {
            // Declares no error type, so like fetchMembers it uses the null error handler.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_latest_event_id(
                it,
                
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalString.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
            )
        }

    
    
    // The result is decoded from a Rust buffer into InReplyToDetails. Errors come back as
    // ClientException.
    @Throws(ClientException::class)
    override suspend fun loadReplyDetails(`eventIdStr`: kotlin.String) : InReplyToDetails  =
        callWithHandle {
            // Sends the event ID as a plain string; the parameter is named eventIdStr and is
            // lowered like any other String.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_load_reply_details(
                it,
                FfiConverterString.lower(`eventIdStr`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeInReplyToDetails.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // The receipt type is an enum-like value lowered by its converter. The call returns nothing.
    @Throws(ClientException::class)
    override suspend fun markAsRead(`receiptType`: ReceiptType)  =
        callWithHandle {
            // Uses the void future family, so the caller sees only completion or a
            // ClientException.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_mark_as_read(
                it,
                FfiConverterTypeReceiptType.lower(`receiptType`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // numEvents is a UShort, so the count is limited to the range 0 to 65535 before it crosses the
    // boundary.
    @Throws(ClientException::class)
    override suspend fun paginateBackwards(`numEvents`: kotlin.UShort) : Boolean  =
        callWithHandle {
            // The Boolean result comes through the i8 future family, the same way as in abortSend.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_backwards(
                it,
                FfiConverterUShort.lower(`numEvents`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Mirrors paginateBackwards in arguments and result encoding; only the native function
    // differs.
    @Throws(ClientException::class)
    override suspend fun paginateForwards(`numEvents`: kotlin.UShort) : Boolean  =
        callWithHandle {
            // The UShort count is lowered by FfiConverterUShort, and the i8 result is lifted to a
            // Boolean.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_forwards(
                it,
                FfiConverterUShort.lower(`numEvents`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Takes an event ID and returns a Boolean decoded from an i8.
    @Throws(ClientException::class)
    override suspend fun pinEvent(`eventId`: kotlin.String) : Boolean  =
        callWithHandle {
            // Errors come back as ClientException; the i8 trio is used because the result is a
            // Boolean.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_pin_event(
                it,
                FfiConverterString.lower(`eventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // reason is nullable. FfiConverterOptionalString encodes a null so the native side can tell it
    // apart from an empty string.
    @Throws(ClientException::class)
    override suspend fun redactEvent(`eventOrTransactionId`: EventOrTransactionId, `reason`: kotlin.String?)  =
        callWithHandle {
            // Accepts either an event ID or a transaction ID. The call completes with no value.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_redact_event(
                it,
                FfiConverterTypeEventOrTransactionId.lower(`eventOrTransactionId`),FfiConverterOptionalString.lower(`reason`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Takes the same two argument types as abortSend and returns its Boolean the same way.
    @Throws(ClientException::class)
    override suspend fun retrySend(`itemId`: EventOrTransactionId, `target`: SendTarget) : Boolean  =
        callWithHandle {
            // The item ID and the send target are lowered before the future is created.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_retry_send(
                it,
                FfiConverterTypeEventOrTransactionId.lower(`itemId`),FfiConverterTypeSendTarget.lower(`target`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // The result is an object handle lifted into a SendHandle.
    @Throws(ClientException::class)
    override suspend fun send(`msg`: RoomMessageEventContentWithoutRelation) : SendHandle  =
        callWithHandle {
            // The message content is lowered whole. The handle that completes the u64 future is
            // then wrapped by FfiConverterTypeSendHandle, and !! throws if the completed value is
            // null.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send(
                it,
                FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`msg`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterTypeSendHandle.lift(it!!) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Only body and geoUri are required. The other four parameters are nullable and pass through
    // optional converters, so a null is sent as "absent" rather than causing a failure.
    @Throws(ClientException::class)
    override suspend fun sendLocation(`body`: kotlin.String, `geoUri`: kotlin.String, `description`: kotlin.String?, `zoomLevel`: kotlin.UByte?, `assetType`: AssetType?, `repliedToEventId`: kotlin.String?)  =
        callWithHandle {
            // The six arguments are lowered in declaration order, which must match the native
            // function's parameter order. The call returns nothing.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_location(
                it,
                FfiConverterString.lower(`body`),FfiConverterString.lower(`geoUri`),FfiConverterOptionalString.lower(`description`),FfiConverterOptionalUByte.lower(`zoomLevel`),FfiConverterOptionalTypeAssetType.lower(`assetType`),FfiConverterOptionalString.lower(`repliedToEventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Sends the answers as a list of strings. An empty list is lowered as a sequence of length
    // zero.
    @Throws(ClientException::class)
    override suspend fun sendPollResponse(`pollStartEventId`: kotlin.String, `answers`: List<kotlin.String>)  =
        callWithHandle {
            // Uses the void future family; only failure carries data back, as a ClientException.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_poll_response(
                it,
                FfiConverterString.lower(`pollStartEventId`),FfiConverterSequenceString.lower(`answers`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Unlike markAsRead, this names a specific event ID alongside the receipt type.
    @Throws(ClientException::class)
    override suspend fun sendReadReceipt(`receiptType`: ReceiptType, `eventId`: kotlin.String)  =
        callWithHandle {
            // Both arguments are lowered and the future completes with no value.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_read_receipt(
                it,
                FfiConverterTypeReceiptType.lower(`receiptType`),FfiConverterString.lower(`eventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Returns a SendHandle like send, and additionally passes the ID of the event being replied
    // to.
    @Throws(ClientException::class)
    override suspend fun sendReply(`msg`: RoomMessageEventContentWithoutRelation, `eventId`: kotlin.String) : SendHandle  =
        callWithHandle {
            // The u64 result is lifted into a SendHandle after the !! null check.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_reply(
                it,
                FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`msg`),FfiConverterString.lower(`eventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterTypeSendHandle.lift(it!!) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // extraContentJson is an optional string. Null is encoded as "absent" by the optional
    // converter.
    @Throws(ClientException::class)
    override suspend fun sendWithExtraContent(`msg`: RoomMessageEventContentWithoutRelation, `extraContentJson`: kotlin.String?) : SendHandle  =
        callWithHandle {
            // Uses the same u64 result path as send; only the extra optional argument differs.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_with_extra_content(
                it,
                FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`msg`),FfiConverterOptionalString.lower(`extraContentJson`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterTypeSendHandle.lift(it!!) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Unlike addListener, this declares ClientException, so a failed subscription reaches the
    // caller as an exception. A TaskHandle is still lifted from the returned handle.
    @Throws(ClientException::class)suspend override fun subscribeToBackPaginationStatus(`listener`: PaginationStatusListener) : TaskHandle  =
        callWithHandle {
            // The listener is lowered for callbacks. The resulting handle is wrapped as a
            // TaskHandle after the !! null check.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_subscribe_to_back_pagination_status(
                it,
                FfiConverterTypePaginationStatusListener.lower(`listener`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterTypeTaskHandle.lift(it!!) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // The reaction key is sent as a plain string together with the item ID. The i8 result is
    // decoded to a Boolean.
    @Throws(ClientException::class)
    override suspend fun toggleReaction(`itemId`: EventOrTransactionId, `key`: kotlin.String) : Boolean  =
        callWithHandle {
            // Uses the i8 future family and ClientException.ErrorHandler, like the other
            // Boolean-returning methods here.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction(
                it,
                FfiConverterTypeEventOrTransactionId.lower(`itemId`),FfiConverterString.lower(`key`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Same as toggleReaction, plus an optional JSON string that is sent as "absent" when null.
    @Throws(ClientException::class)
    override suspend fun toggleReactionWithExtraContent(`itemId`: EventOrTransactionId, `key`: kotlin.String, `extraContentJson`: kotlin.String?) : Boolean  =
        callWithHandle {
            // The three arguments are lowered in order, and the Boolean comes back through the i8
            // trio.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction_with_extra_content(
                it,
                FfiConverterTypeEventOrTransactionId.lower(`itemId`),FfiConverterString.lower(`key`),FfiConverterOptionalString.lower(`extraContentJson`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    
    // Takes an event ID and returns a Boolean, using the same encoding as pinEvent.
    @Throws(ClientException::class)
    override suspend fun unpinEvent(`eventId`: kotlin.String) : Boolean  =
        callWithHandle {
            // Errors are converted by ClientException.ErrorHandler; the result is lifted from i8.
            uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_unpin_event(
                it,
                FfiConverterString.lower(`eventId`),
            ),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
            )
        }

    
    /**
     * Creates the content of a message of the given type, or null if none is returned.
     */
    override  fun createMessageContent(`msgType`: MessageType) : RoomMessageEventContentWithoutRelation?  =
        FfiConverterOptionalTypeRoomMessageEventContentWithoutRelation.lift(
        callWithHandle {
                // This is a blocking call that takes no error type. The raw buffer it returns is
                // lifted to an optional value outside callWithHandle, so the counter is already
                // lowered while decoding, which does not need the timeline handle.
                uniffiRustCall() { _status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_create_message_content(
            it, 
                    FfiConverterTypeMessageType.lower(`msgType`),
            _status)
        }
        }
        )
    

    
    
    /**
     * @suppress
     *
     * Retry the decryption on events that failed to be decrypted, for each
     * provided session ID.
     */
    override  fun retryDecryption(`sessionIds`: List<kotlin.String>)  =
         
        callWithHandle {
            // A blocking call with no error type. The session IDs are lowered as a string
            // sequence, and whatever uniffiRustCall returns becomes the method's result.
            uniffiRustCall() { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_retry_decryption(
                        it,  
                FfiConverterSequenceString.lower(`sessionIds`),
                    
                    _status)
            }
        }
    
    
    /**
     * Sends a media file to a room belonging to a timeline.
     */
    @Throws(RoomException::class)
    override  fun sendAttachment(`params`: UploadParameters, `attachment`: AttachmentKind) : SendAttachmentJoinHandle  =
         
        callWithHandle {
            // A blocking call whose error status is turned into a RoomException by
            // uniffiRustCallWithError. The native function returns a value that is lifted after
            // callWithHandle has released the counter.
            uniffiRustCallWithError(RoomException) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_attachment(
                        it,  
                FfiConverterTypeUploadParameters.lower(`params`),FfiConverterTypeAttachmentKind.lower(`attachment`),
                    
                    _status)
            }
        }.let {
            // Wraps the returned value in a SendAttachmentJoinHandle. This runs only if the native
            // call succeeded, because an exception skips the let block.
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    
    /**
     * Sends an audio file to a room belonging to a timeline.
     */
    @Throws(RoomException::class)
    override  fun sendAudio(`params`: UploadParameters, `audioInfo`: AudioInfo) : SendAttachmentJoinHandle  =
         
        callWithHandle {
            // Has the same shape as sendAttachment, with AudioInfo in place of the attachment
            // kind. Errors surface as RoomException.
            uniffiRustCallWithError(RoomException) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_audio(
                        it,  
                FfiConverterTypeUploadParameters.lower(`params`),FfiConverterTypeAudioInfo.lower(`audioInfo`),
                    
                    _status)
            }
        }.let {
            // The result is lifted into the same join-handle type that sendAttachment uses.
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    
    // Takes the generic upload parameters plus FileInfo, and reports failures as RoomException
    // through the @Throws declaration for Java callers.
    @Throws(RoomException::class)
    override  fun sendFile(`params`: UploadParameters, `fileInfo`: FileInfo) : SendAttachmentJoinHandle  =
         
        callWithHandle {
            // The two arguments are lowered in order and passed with the cloned handle and the
            // status slot.
            uniffiRustCallWithError(RoomException) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_file(
                        it,  
                FfiConverterTypeUploadParameters.lower(`params`),FfiConverterTypeFileInfo.lower(`fileInfo`),
                    
                    _status)
            }
        }.let {
            // Lifted outside the counted region, so the timeline's counter is not held while the
            // join handle is built.
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    
    /**
     * Sends a gallery (album) to a room belonging to a timeline.
     *
     * * `params` - The gallery upload parameters.
     * * `item_infos` - The info for each item in the gallery.
     */
    @Throws(RoomException::class)
    override  fun sendGallery(`params`: GalleryUploadParameters, `itemInfos`: List<GalleryItemInfo>) : SendGalleryJoinHandle  =
         
        callWithHandle {
            // Lowers the gallery parameters and the full list of item infos in one call. A failure
            // anywhere is reported once, as a RoomException.
            uniffiRustCallWithError(RoomException) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_gallery(
                        it,  
                FfiConverterTypeGalleryUploadParameters.lower(`params`),FfiConverterSequenceTypeGalleryItemInfo.lower(`itemInfos`),
                    
                    _status)
            }
        }.let {
            // Uses a gallery-specific join-handle converter rather than the attachment one.
            FfiConverterTypeSendGalleryJoinHandle.lift(it)
        }
    
    
    /**
     * Sends an image to a room belonging to a timeline.
     */
    @Throws(RoomException::class)
    override  fun sendImage(`params`: UploadParameters, `thumbnailSource`: UploadSource?, `imageInfo`: ImageInfo) : SendAttachmentJoinHandle  =
         
        callWithHandle {
            // thumbnailSource is optional. The optional converter encodes null as "absent", so an
            // image can be sent without a thumbnail.
            uniffiRustCallWithError(RoomException) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_image(
                        it,  
                FfiConverterTypeUploadParameters.lower(`params`),FfiConverterOptionalTypeUploadSource.lower(`thumbnailSource`),FfiConverterTypeImageInfo.lower(`imageInfo`),
                    
                    _status)
            }
        }.let {
            // Produces the same join-handle type as the other single-attachment methods.
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    
    /**
     * Sends a video to a room belonging to a timeline.
     */
    @Throws(RoomException::class)
    override  fun sendVideo(`params`: UploadParameters, `thumbnailSource`: UploadSource?, `videoInfo`: VideoInfo) : SendAttachmentJoinHandle  =
         
        callWithHandle {
            // Same argument layout as sendImage, with VideoInfo in place of ImageInfo.
            uniffiRustCallWithError(RoomException) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_video(
                        it,  
                FfiConverterTypeUploadParameters.lower(`params`),FfiConverterOptionalTypeUploadSource.lower(`thumbnailSource`),FfiConverterTypeVideoInfo.lower(`videoInfo`),
                    
                    _status)
            }
        }.let {
            // Lifted after the native call returns, outside callWithHandle.
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
    
    /**
     * Sends an audio file with a waveform as a voice message to a room belonging to a timeline.
     */
    @Throws(RoomException::class)
    override  fun sendVoiceMessage(`params`: UploadParameters, `audioInfo`: AudioInfo, `waveform`: List<kotlin.Float>) : SendAttachmentJoinHandle  =
         
        callWithHandle {
            // The waveform is lowered as a sequence of floats next to the audio info. An empty
            // list is sent as a sequence of length zero.
            uniffiRustCallWithError(RoomException) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timeline_send_voice_message(
                        it,  
                FfiConverterTypeUploadParameters.lower(`params`),FfiConverterTypeAudioInfo.lower(`audioInfo`),FfiConverterSequenceFloat.lower(`waveform`),
                    
                    _status)
            }
        }.let {
            // Returns the same join-handle type as sendAudio.
            FfiConverterTypeSendAttachmentJoinHandle.lift(it)
        }
    
        
    

    

    // An empty companion object; it gives other code a Timeline.Companion to hang extension
    // members on.
    companion object
}
