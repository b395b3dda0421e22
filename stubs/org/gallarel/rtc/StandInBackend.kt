/*
 * A stand-in for the native matrix_rtc_ffi library (part of MatrixRtcFfiStandIn): the side that
 * calls back into Kotlin. A client's MatrixBackend is a Kotlin object held as a handle; every
 * operation goes through the MatrixBackend vtable that the bindings registered, synchronous slots
 * returning through an out buffer, async slots through a foreign future and its complete callback.
 * A failed call comes back as an FfiBackendException (the backend's own error, or its message).
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import com.sun.jna.ptr.PointerByReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred

internal class StandInBackend(private val lib: MatrixRtcFfiStandIn, private val handle: Long) {
    private val vt: UniffiVTableCallbackInterfaceMatrixBackend
        get() = lib.backendVtable ?: throw InternalException("no MatrixBackend vtable registered")

    fun ownUserId(): String = callOut { out, st -> vt.ownUserId!!.callback(handle, out, st) }

    fun ownDeviceId(): String = callOut { out, st -> vt.ownDeviceId!!.callback(handle, out, st) }

    suspend fun sendStickyEvent(roomId: String, eventType: String, contentJson: String, durationMs: ULong): String =
        awaitBuffer(FfiConverterString::lift) { cb, data, out ->
            vt.sendStickyEvent!!.callback(handle, s(roomId), s(eventType), s(contentJson), durationMs.toLong(), cb, data, out)
        }

    suspend fun sendDelayedEvent(roomId: String, eventType: String, stateKey: String?, contentJson: String, delayMs: ULong): String =
        awaitBuffer(FfiConverterString::lift) { cb, data, out ->
            vt.sendDelayedEvent!!.callback(handle, s(roomId), s(eventType), FfiConverterOptionalString.lower(stateKey), s(contentJson), delayMs.toLong(), cb, data, out)
        }

    suspend fun restartDelayedEvent(roomId: String, delayId: String) =
        awaitVoid { cb, data, out -> vt.restartDelayedEvent!!.callback(handle, s(roomId), s(delayId), cb, data, out) }

    suspend fun cancelDelayedEvent(roomId: String, delayId: String) =
        awaitVoid { cb, data, out -> vt.cancelDelayedEvent!!.callback(handle, s(roomId), s(delayId), cb, data, out) }

    suspend fun sendToDeviceMessage(recipients: List<FfiToDeviceRecipient>, messageType: String, contentJson: String): List<FfiToDeviceDelivery> =
        awaitBuffer(FfiConverterSequenceTypeFfiToDeviceDelivery::lift) { cb, data, out ->
            vt.sendToDeviceMessage!!.callback(handle, FfiConverterSequenceTypeFfiToDeviceRecipient.lower(recipients), s(messageType), s(contentJson), cb, data, out)
        }

    suspend fun sendStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String): String =
        awaitBuffer(FfiConverterString::lift) { cb, data, out ->
            vt.sendStateEvent!!.callback(handle, s(roomId), s(eventType), s(stateKey), s(contentJson), cb, data, out)
        }

    suspend fun sendRoomEvent(roomId: String, eventType: String, contentJson: String): String =
        awaitBuffer(FfiConverterString::lift) { cb, data, out ->
            vt.sendRoomEvent!!.callback(handle, s(roomId), s(eventType), s(contentJson), cb, data, out)
        }

    suspend fun redactEvent(roomId: String, eventId: String, reason: String?) =
        awaitVoid { cb, data, out -> vt.redactEvent!!.callback(handle, s(roomId), s(eventId), FfiConverterOptionalString.lower(reason), cb, data, out) }

    fun subscribeRoom(roomId: String, subjects: FfiRoomSubjects, sink: Pointer): Pointer = callPointer { out, st ->
        vt.subscribeRoom!!.callback(handle, s(roomId), FfiConverterTypeFfiRoomSubjects.lower(subjects), sink, out, st)
    }

    fun subscribeToDevice(eventTypes: List<String>, sink: Pointer): Pointer = callPointer { out, st ->
        vt.subscribeToDevice!!.callback(handle, FfiConverterSequenceString.lower(eventTypes), sink, out, st)
    }

    suspend fun relations(roomId: String, eventId: String, relType: String, eventType: String): List<FfiEventIn> =
        awaitBuffer(FfiConverterSequenceTypeFfiEventIn::lift) { cb, data, out ->
            vt.relations!!.callback(handle, s(roomId), s(eventId), s(relType), s(eventType), cb, data, out)
        }

    suspend fun openidToken(): FfiOpenIdToken =
        awaitBuffer(FfiConverterTypeFfiOpenIdToken::lift) { cb, data, out -> vt.openidToken!!.callback(handle, cb, data, out) }

    suspend fun rtcTransports(): String =
        awaitBuffer(FfiConverterString::lift) { cb, data, out -> vt.rtcTransports!!.callback(handle, cb, data, out) }

    fun free() = vt.uniffiFree!!.callback(handle)

    private fun s(value: String) = FfiConverterString.lower(value)

    private fun callOut(call: (RustBuffer, UniffiRustCallStatus) -> Unit): String {
        val out = RustBuffer()
        val status = UniffiRustCallStatus()
        call(out, status)
        check(status)
        return FfiConverterString.lift(RustBuffer.ByValue().apply { setValue(out) })
    }

    private fun callPointer(call: (PointerByReference, UniffiRustCallStatus) -> Unit): Pointer {
        val out = PointerByReference()
        val status = UniffiRustCallStatus()
        call(out, status)
        check(status)
        return out.value
    }

    private suspend fun <T> awaitBuffer(lift: (RustBuffer.ByValue) -> T, start: (UniffiForeignFutureCompleteRustBuffer, Long, UniffiForeignFuture) -> Unit): T {
        val result = await(bufferResults) { data, out -> start(BufferDone, data, out) }
        check(result.callStatus)
        return lift(result.returnValue)
    }

    private suspend fun awaitVoid(start: (UniffiForeignFutureCompleteVoid, Long, UniffiForeignFuture) -> Unit) {
        check(await(voidResults) { data, out -> start(VoidDone, data, out) }.callStatus)
    }

    // Starts a foreign future and waits for its complete callback; the future is dropped after.
    private suspend fun <R> await(results: ConcurrentHashMap<Long, CompletableDeferred<R>>, start: (Long, UniffiForeignFuture) -> Unit): R {
        val key = nextKey.getAndIncrement()
        val done = CompletableDeferred<R>()
        results[key] = done
        val out = UniffiForeignFuture()
        try {
            start(key, out)
            return done.await()
        } finally {
            results.remove(key)
            out.free?.callback(out.handle)
        }
    }

    private fun check(status: UniffiRustCallStatus) {
        when (status.code) {
            UNIFFI_CALL_SUCCESS -> Unit
            UNIFFI_CALL_ERROR -> throw FfiConverterTypeFfiBackendError.lift(status.error_buf)
            else -> throw FfiBackendException.Failed(null, null, FfiConverterString.lift(status.error_buf))
        }
    }

    private object BufferDone : UniffiForeignFutureCompleteRustBuffer {
        override fun callback(callbackData: Long, result: UniffiForeignFutureStructRustBuffer.UniffiByValue) {
            bufferResults[callbackData]?.complete(result)
        }
    }

    private object VoidDone : UniffiForeignFutureCompleteVoid {
        override fun callback(callbackData: Long, result: UniffiForeignFutureStructVoid.UniffiByValue) {
            voidResults[callbackData]?.complete(result)
        }
    }

    companion object {
        private val nextKey = AtomicLong(1)
        private val bufferResults = ConcurrentHashMap<Long, CompletableDeferred<UniffiForeignFutureStructRustBuffer>>()
        private val voidResults = ConcurrentHashMap<Long, CompletableDeferred<UniffiForeignFutureStructVoid>>()
    }
}
