/*
 * Lets the native side call a MatrixBackend implemented in Kotlin. The native side holds the
 * backend as a handle into FfiConverterTypeMatrixBackend.handleMap and calls the slots of the
 * vtable registered here. Synchronous slots return through uniffiOutReturn and uniffiCallStatus;
 * async slots start the call on a coroutine, hand back a UniffiForeignFuture for it, and report
 * the outcome through the complete callback: status 1 with a lowered FfiBackendException, or
 * status 2 with the text of any other exception.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import com.sun.jna.ptr.PointerByReference
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceMatrixBackend {
    /**
     * GlobalScope is marked as a delicate API, so using it needs this opt-in.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun launch(block: suspend () -> Unit): UniffiForeignFuture =
        UniffiForeignFuture(uniffiForeignFutureHandleMap.insert(GlobalScope.launch { block() }), uniffiForeignFutureFreeImpl)

    /**
     * Used by the synchronous slots. On success the status is left as the native side passed it
     * in, and the result goes out only through writeReturn.
     */
    private fun <T> callSync(uniffiCallStatus: UniffiRustCallStatus, makeCall: () -> T, writeReturn: (T) -> Unit) {
        try {
            // writeReturn sits inside the try too. If lowering the result throws, the failure is
            // reported in the status instead of escaping into the native caller.
            writeReturn(makeCall())
        } catch (e: Exception) {
            // For example, IllegalStateException("x") becomes code 2 with the text
            // "java.lang.IllegalStateException: x", which is its toString(). Throwables that are
            // not an Exception, such as an Error, are not caught.
            if (e is FfiBackendException) {
                uniffiCallStatus.code = UNIFFI_CALL_ERROR
                uniffiCallStatus.error_buf = FfiConverterTypeFfiBackendError.lower(e)
            } else {
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    // The same flow as the *CallAsyncWithError pieces, for the results that have none of their own.
    private suspend fun <T> callAsync(makeCall: suspend () -> T, handleError: (UniffiRustCallStatus.ByValue) -> Unit, handleSuccess: (T) -> Unit) {
        // try is used as an expression here. On success, result holds the value of makeCall. On
        // failure, the catch returns early, so exactly one of handleError and handleSuccess runs.
        val result = try {
            makeCall()
        } catch (e: Exception) {
            // A CancellationException is an Exception too, so a cancelled call falls into the
            // status-2 branch with its text.
            if (e is FfiBackendException) {
                handleError(UniffiRustCallStatus.create(UNIFFI_CALL_ERROR, FfiConverterTypeFfiBackendError.lower(e)))
            } else {
                handleError(UniffiRustCallStatus.create(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString())))
            }
            return
        }
        // handleSuccess runs outside the try. If it throws, the exception is not turned into an
        // error status.
        handleSuccess(result)
    }

    /**
     * Builds the error completion for slots with no return value: the status is wrapped in the
     * void result struct and handed to the native callback together with its data.
     */
    private fun completeVoid(callback: UniffiForeignFutureCompleteVoid, data: Long) = { status: UniffiRustCallStatus.ByValue ->
        callback.callback(data, UniffiForeignFutureStructVoid.UniffiByValue(status))
    }

    /**
     * A fresh UniffiRustCallStatus.ByValue has code 0, which is UNIFFI_CALL_SUCCESS, so this
     * completes the void future successfully.
     */
    private fun okVoid(callback: UniffiForeignFutureCompleteVoid, data: Long) = { _: Unit ->
        callback.callback(data, UniffiForeignFutureStructVoid.UniffiByValue(UniffiRustCallStatus.ByValue()))
    }

    /**
     * Lowers the value to a RustBuffer first and then completes with that buffer and a fresh
     * status whose code is 0. For example, sendToDeviceMessage passes
     * FfiConverterSequenceTypeFfiToDeviceDelivery::lower.
     */
    private fun <T> okBuffer(callback: UniffiForeignFutureCompleteRustBuffer, data: Long, lower: (T) -> RustBuffer.ByValue) = { value: T ->
        callback.callback(data, UniffiForeignFutureStructRustBuffer.UniffiByValue(lower(value), UniffiRustCallStatus.ByValue()))
    }

    /**
     * get throws InternalException for an unknown handle. In the sync slots this lookup runs
     * inside callSync's try. In the async slots it runs before launch, so the exception leaves the
     * callback itself.
     */
    private fun backend(handle: Long) = FfiConverterTypeMatrixBackend.handleMap.get(handle)

    internal object ownUserId : UniffiCallbackInterfaceMatrixBackendMethod0 {
        // The returned string is lowered into a RustBuffer and copied into the caller's out buffer
        // with setValue.
        override fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) =
            callSync(uniffiCallStatus, { backend(uniffiHandle).ownUserId() }) { uniffiOutReturn.setValue(FfiConverterString.lower(it)) }
    }

    internal object ownDeviceId : UniffiCallbackInterfaceMatrixBackendMethod1 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) =
            callSync(uniffiCallStatus, { backend(uniffiHandle).ownDeviceId() }) { uniffiOutReturn.setValue(FfiConverterString.lower(it)) }
    }

    internal object sendStickyEvent : UniffiCallbackInterfaceMatrixBackendMethod2 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, durationMs: Long, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            // The backend is resolved now, on the calling thread. The coroutine captures the
            // object, not the handle.
            val obj = backend(uniffiHandle)
            // The future is written into uniffiOutReturn before the coroutine finishes. The
            // outcome arrives later through uniffiFutureCallback with uniffiCallbackData.
            uniffiOutReturn.uniffiSetValue(launch {
                sendStickyEventCallAsyncWithError(
                    { sendStickyEventMakeCall(obj, roomId, eventType, contentJson, durationMs) },
                    { SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData).invoke(it as UniffiRustCallStatus.ByValue) },
                    SendDelayedEventHandleSuccess(uniffiFutureCallback, uniffiCallbackData),
                )
            })
        }
    }

    internal object sendDelayedEvent : UniffiCallbackInterfaceMatrixBackendMethod3 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, stateKey: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, delayMs: Long, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            // makeCall is built before launch, so the backend lookup happens synchronously, and
            // the coroutine only invokes it.
            val makeCall = SendDelayedEventMakeCall(backend(uniffiHandle), roomId, eventType, stateKey, contentJson, delayMs)
            uniffiOutReturn.uniffiSetValue(launch {
                // The value returned by SendDelayedEventCallAsyncWithError is itself invoked with
                // (), inside the coroutine.
                SendDelayedEventCallAsyncWithError(
                    { makeCall() },
                    SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData)::invoke,
                    SendDelayedEventHandleSuccess(uniffiFutureCallback, uniffiCallbackData),
                )()
            })
        }
    }

    internal object restartDelayedEvent : UniffiCallbackInterfaceMatrixBackendMethod4 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, delayId: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteVoid, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val makeCall = RestartDelayedEventMakeCall(backend(uniffiHandle), roomId, delayId)
            uniffiOutReturn.uniffiSetValue(launch {
                // The result is void, so completeVoid and okVoid carry the error status or the
                // success status to the void completion callback.
                RestartDelayedEventCallAsyncWithError(
                    { makeCall() },
                    completeVoid(uniffiFutureCallback, uniffiCallbackData),
                    okVoid(uniffiFutureCallback, uniffiCallbackData),
                )()
            })
        }
    }

    internal object cancelDelayedEvent : UniffiCallbackInterfaceMatrixBackendMethod5 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, delayId: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteVoid, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val obj = backend(uniffiHandle)
            uniffiOutReturn.uniffiSetValue(launch {
                callAsync(
                    { obj.cancelDelayedEvent(FfiConverterString.lift(roomId), FfiConverterString.lift(delayId)) },
                    completeVoid(uniffiFutureCallback, uniffiCallbackData),
                    okVoid(uniffiFutureCallback, uniffiCallbackData),
                )
            })
        }
    }

    internal object sendToDeviceMessage : UniffiCallbackInterfaceMatrixBackendMethod6 {
        override fun callback(uniffiHandle: Long, recipients: RustBuffer.ByValue, messageType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val obj = backend(uniffiHandle)
            uniffiOutReturn.uniffiSetValue(launch {
                callAsync(
                    { obj.sendToDeviceMessage(FfiConverterSequenceTypeFfiToDeviceRecipient.lift(recipients), FfiConverterString.lift(messageType), FfiConverterString.lift(contentJson)) },
                    SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData)::invoke,
                    okBuffer(uniffiFutureCallback, uniffiCallbackData, FfiConverterSequenceTypeFfiToDeviceDelivery::lower),
                )
            })
        }
    }

    internal object sendStateEvent : UniffiCallbackInterfaceMatrixBackendMethod7 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, stateKey: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val obj = backend(uniffiHandle)
            uniffiOutReturn.uniffiSetValue(launch {
                // This follows the same pattern as sendStickyEvent, with the added stateKey passed
                // through to sendStateEventMakeCall.
                sendStateEventCallAsyncWithError(
                    { sendStateEventMakeCall(obj, roomId, eventType, stateKey, contentJson) },
                    { SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData).invoke(it as UniffiRustCallStatus.ByValue) },
                    SendDelayedEventHandleSuccess(uniffiFutureCallback, uniffiCallbackData),
                )
            })
        }
    }

    internal object sendRoomEvent : UniffiCallbackInterfaceMatrixBackendMethod8 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val obj = backend(uniffiHandle)
            uniffiOutReturn.uniffiSetValue(launch {
                // This is the sendStickyEvent pattern without a duration: the buffers go to
                // sendRoomEventMakeCall inside the coroutine.
                sendRoomEventCallAsyncWithError(
                    { sendRoomEventMakeCall(obj, roomId, eventType, contentJson) },
                    { SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData).invoke(it as UniffiRustCallStatus.ByValue) },
                    SendDelayedEventHandleSuccess(uniffiFutureCallback, uniffiCallbackData),
                )
            })
        }
    }

    internal object redactEvent : UniffiCallbackInterfaceMatrixBackendMethod9 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventId: RustBuffer.ByValue, reason: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteVoid, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val obj = backend(uniffiHandle)
            uniffiOutReturn.uniffiSetValue(launch {
                callAsync(
                    { obj.redactEvent(FfiConverterString.lift(roomId), FfiConverterString.lift(eventId), FfiConverterOptionalString.lift(reason)) },
                    completeVoid(uniffiFutureCallback, uniffiCallbackData),
                    okVoid(uniffiFutureCallback, uniffiCallbackData),
                )
            })
        }
    }

    internal object subscribeRoom : UniffiCallbackInterfaceMatrixBackendMethod10 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, subjects: RustBuffer.ByValue, sink: Pointer, uniffiOutReturn: PointerByReference, uniffiCallStatus: UniffiRustCallStatus) =
            callSync(uniffiCallStatus, {
                // roomId, subjects and the native sink pointer are lifted before the backend is
                // called. An exception from any of them becomes status 2 through callSync.
                backend(uniffiHandle).subscribeRoom(FfiConverterString.lift(roomId), FfiConverterTypeFfiRoomSubjects.lift(subjects), FfiConverterTypeRoomSink.lift(sink))
            }) { uniffiOutReturn.value = FfiConverterTypeBackendSubscription.lower(it) }
    }

    internal object subscribeToDevice : UniffiCallbackInterfaceMatrixBackendMethod11 {
        override fun callback(uniffiHandle: Long, eventTypes: RustBuffer.ByValue, sink: Pointer, uniffiOutReturn: PointerByReference, uniffiCallStatus: UniffiRustCallStatus) =
            callSync(uniffiCallStatus, {
                // eventTypes is lifted as a list of strings and sink as a ToDeviceSink. The rest
                // works as in subscribeRoom.
                backend(uniffiHandle).subscribeToDevice(FfiConverterSequenceString.lift(eventTypes), FfiConverterTypeToDeviceSink.lift(sink))
            }) { uniffiOutReturn.value = FfiConverterTypeBackendSubscription.lower(it) }
    }

    internal object relations : UniffiCallbackInterfaceMatrixBackendMethod12 {
        override fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventId: RustBuffer.ByValue, relType: RustBuffer.ByValue, eventType: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            // makeCall is built eagerly, as in sendDelayedEvent, but here it is run through the
            // local callAsync, and the list of FfiEventIn values is lowered by okBuffer.
            val makeCall = RelationsMakeCall(backend(uniffiHandle), roomId, eventId, relType, eventType)
            uniffiOutReturn.uniffiSetValue(launch {
                callAsync(
                    { makeCall() },
                    SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData)::invoke,
                    okBuffer(uniffiFutureCallback, uniffiCallbackData, FfiConverterSequenceTypeFfiEventIn::lower),
                )
            })
        }
    }

    internal object openidToken : UniffiCallbackInterfaceMatrixBackendMethod13 {
        override fun callback(uniffiHandle: Long, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val obj = backend(uniffiHandle)
            uniffiOutReturn.uniffiSetValue(launch {
                callAsync(
                    { obj.openidToken() },
                    SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData)::invoke,
                    okBuffer(uniffiFutureCallback, uniffiCallbackData, FfiConverterTypeFfiOpenIdToken::lower),
                )
            })
        }
    }

    internal object rtcTransports : UniffiCallbackInterfaceMatrixBackendMethod14 {
        override fun callback(uniffiHandle: Long, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture) {
            val makeCall = RtcTransportsMakeCall(backend(uniffiHandle))
            uniffiOutReturn.uniffiSetValue(launch {
                // Like sendDelayedEvent, the value returned by RtcTransportsCallAsyncWithError is
                // invoked with () inside the coroutine.
                RtcTransportsCallAsyncWithError(
                    { makeCall() },
                    SendDelayedEventUniffiHandleError(uniffiFutureCallback, uniffiCallbackData)::invoke,
                    SendDelayedEventHandleSuccess(uniffiFutureCallback, uniffiCallbackData),
                )()
            })
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // This drops the handle map's reference to the backend. A second free of the same
            // handle throws InternalException from remove.
            FfiConverterTypeMatrixBackend.handleMap.remove(handle)
        }
    }

    /**
     * The arguments are positional. Each slot object must sit where its MethodN type is expected,
     * ownUserId as Method0 through rtcTransports as Method14, with uniffiFree last.
     */
    internal var vtable = UniffiVTableCallbackInterfaceMatrixBackend.UniffiByValue(
        ownUserId, ownDeviceId, sendStickyEvent, sendDelayedEvent, restartDelayedEvent, cancelDelayedEvent,
        sendToDeviceMessage, sendStateEvent, sendRoomEvent, redactEvent, subscribeRoom, subscribeToDevice,
        relations, openidToken, rtcTransports, uniffiFree,
    )

    // Registers the vtable with the native side.
    internal fun register(lib: UniffiLib) {
        // The native side learns the slots only from this call, so it has to run before the native
        // side calls any MatrixBackend method.
        lib.uniffi_matrix_rtc_ffi_fn_init_callback_vtable_matrixbackend(vtable)
    }
}
