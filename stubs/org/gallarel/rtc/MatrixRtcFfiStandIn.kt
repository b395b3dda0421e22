/*
 * A stand-in for the native matrix_rtc_ffi library, which can't be had here. UniffiLib.INSTANCE
 * loads it where the native library is absent. It implements, on the JVM, the native functions
 * that the bindings in org.gallarel.rtc call:
 * - objects are handles (Pointers to ids) with reference counts: clone adds a reference, free
 *   and each method call (which consumes the clone it was given) drop one, the last one frees;
 * - RustBuffers are JNA Memory, at least one byte long, holding the converters' wire format;
 * - futures are coroutines: poll calls the continuation back once the work is done, complete
 *   returns the value or fills the call status with the function's error type, free cancels;
 * - the Kotlin MatrixBackend and its subscriptions are called back through the vtables that the
 *   bindings registered (see StandInBackend).
 * The state behind the objects is in StandInRtc.kt (rooms, calls) and StandInMedia.kt.
 */
package org.gallarel.rtc

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel

internal class MatrixRtcFfiStandIn : UniffiLib {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    var backendVtable: UniffiVTableCallbackInterfaceMatrixBackend? = null
        private set
    private var subscriptionVtable: UniffiVTableCallbackInterfaceBackendSubscription? = null

    // Which error type a function reports; any other failure is reported as unexpected.
    private enum class Errors { NONE, RTC, BACKEND, MEDIA }

    private class Entry(val obj: Any) {
        val refs = AtomicLong(1)
    }

    private val objects = ConcurrentHashMap<Long, Entry>()
    private val nextObject = AtomicLong(1L shl 40)
    private val buffers = ConcurrentHashMap<Long, Memory>()

    private class Future(val job: Deferred<Any?>, val errors: Errors)

    private val futures = ConcurrentHashMap<Long, Future>()
    private val nextFuture = AtomicLong(1)

    private class StatusSubscription(val updates: Channel<FfiCallStatus>)
    private class SnapshotSubscription(val updates: Channel<List<JoinedMembership>>)
    private class AudioStream(val frames: Channel<FfiAudioFrame>)
    private class VideoStream(val session: StandInMediaSession, val ref: FfiStreamRef)
    private class Subscription(val onCancel: () -> Unit)
    private class LogSink(val records: MutableList<RtcLogRecord> = mutableListOf())

    // The bindings have no native factory of media sessions yet: this opens the media session of
    // a joined call, as that factory would.
    fun openMediaSession(call: RtcCall): MediaSession = MediaSession(newHandle(StandInMediaSession(obj<StandInCall>(call.pointer!!))))

    fun newHandle(obj: Any): Pointer {
        val id = nextObject.getAndAdd(8)
        objects[id] = Entry(obj)
        return Pointer(id)
    }

    private inline fun <reified T> obj(ptr: Pointer): T =
        objects[Pointer.nativeValue(ptr)]?.obj as? T ?: throw InternalException("no live ${T::class.simpleName} at this handle")

    // A method consumes the reference that the caller cloned for it.
    private inline fun <reified T> take(ptr: Pointer): T = obj<T>(ptr).also { release(ptr) }

    private fun release(ptr: Pointer) {
        val id = Pointer.nativeValue(ptr)
        val entry = objects[id] ?: throw InternalException("handle already freed")
        if (entry.refs.decrementAndGet() == 0L) {
            objects.remove(id)
            when (val o = entry.obj) {
                is StatusSubscription -> o.updates.cancel()
                is SnapshotSubscription -> o.updates.cancel()
                is AudioStream -> o.frames.cancel()
            }
        }
    }

    private fun clone(ptr: Pointer, status: UniffiRustCallStatus): Pointer = sync(status, Errors.NONE, Pointer(0)) {
        (objects[Pointer.nativeValue(ptr)] ?: throw InternalException("handle already freed")).refs.incrementAndGet()
        ptr
    }

    private fun free(ptr: Pointer, status: UniffiRustCallStatus) = sync(status, Errors.NONE, Unit) { release(ptr) }

    private fun fail(status: UniffiRustCallStatus, errors: Errors, e: Throwable) {
        val buf = when {
            errors == Errors.RTC && e is MatrixRtcFfiException -> FfiConverterTypeMatrixRtcFfiError.lower(e)
            errors == Errors.RTC && e is FfiBackendException.Failed -> FfiConverterTypeMatrixRtcFfiError.lower(MatrixRtcFfiException.Backend(e.reason))
            errors == Errors.BACKEND && e is FfiBackendException -> FfiConverterTypeFfiBackendError.lower(e)
            errors == Errors.MEDIA && e is MediaFfiException -> FfiConverterTypeMediaFfiError.lower(e)
            else -> {
                status.code = UNIFFI_CALL_UNEXPECTED_ERROR
                status.error_buf = FfiConverterString.lower(e.message ?: e.toString())
                return
            }
        }
        status.code = UNIFFI_CALL_ERROR
        status.error_buf = buf
    }

    private inline fun <T> sync(status: UniffiRustCallStatus, errors: Errors, default: T, block: () -> T): T =
        try {
            block()
        } catch (e: Exception) {
            fail(status, errors, e)
            default
        }

    private fun future(errors: Errors, block: suspend () -> Any?): Long {
        val handle = nextFuture.getAndIncrement()
        futures[handle] = Future(scope.async { block() }, errors)
        return handle
    }

    private fun poll(handle: Long, callback: UniffiRustFutureContinuationCallback, data: Long) {
        val future = futures[handle] ?: return callback.callback(data, UNIFFI_RUST_FUTURE_POLL_READY)
        future.job.invokeOnCompletion { callback.callback(data, UNIFFI_RUST_FUTURE_POLL_READY) }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    private fun <T> complete(handle: Long, status: UniffiRustCallStatus, default: T): T {
        val future = futures[handle] ?: return default.also { fail(status, Errors.NONE, InternalException("future already freed")) }
        return try {
            future.job.getCompleted() as T
        } catch (e: Exception) {
            fail(status, future.errors, e)
            default
        }
    }

    private fun dropFuture(handle: Long) {
        futures.remove(handle)?.job?.cancel()
    }

    fun cancelSubscription(ptr: Pointer) {
        val id = Pointer.nativeValue(ptr)
        if (objects.containsKey(id)) {
            take<Subscription>(ptr).onCancel()
        } else {
            val vtable = subscriptionVtable ?: throw InternalException("no BackendSubscription vtable registered")
            val status = UniffiRustCallStatus()
            vtable.cancel!!.callback(id, null, status)
            vtable.uniffiFree!!.callback(id)
            if (status.code != UNIFFI_CALL_SUCCESS) throw InternalException(FfiConverterString.lift(status.error_buf))
        }
    }

    private fun str(buf: RustBuffer.ByValue) = FfiConverterString.lift(buf)

    // An optional object: a tag byte, then the handle as an i64.
    private fun optionalHandle(handle: Pointer?): RustBuffer.ByValue =
        RustBuffer.alloc(if (handle == null) 1UL else 9UL).also { buf ->
            val bytes = buf.asByteBuffer()!!
            if (handle == null) bytes.put(0) else bytes.put(1).putLong(Pointer.nativeValue(handle))
        }

    private fun out(value: String) = FfiConverterString.lower(value)

    // Buffers

    override fun ffi_matrix_rtc_ffi_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        sync(uniffi_out_err, Errors.NONE, RustBuffer.ByValue()) {
            val memory = Memory(maxOf(size, 1L))
            buffers[Pointer.nativeValue(memory)] = memory
            RustBuffer.create(size.toULong(), size.toULong(), memory)
        }

    override fun ffi_matrix_rtc_ffi_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        buf.data?.let { buffers.remove(Pointer.nativeValue(it))?.close() }
    }

    // Callback vtables

    override fun uniffi_matrix_rtc_ffi_fn_init_callback_vtable_matrixbackend(vtable: UniffiVTableCallbackInterfaceMatrixBackend.UniffiByValue) {
        backendVtable = vtable
    }

    override fun uniffi_matrix_rtc_ffi_fn_init_callback_vtable_backendsubscription(vtable: UniffiVTableCallbackInterfaceBackendSubscription.UniffiByValue) {
        subscriptionVtable = vtable
    }

    // Client and room

    override fun uniffi_matrix_rtc_ffi_fn_constructor_rtcclient_new(backend: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer =
        sync(uniffi_out_err, Errors.NONE, Pointer(0)) {
            val id = Pointer.nativeValue(backend)
            val wrapped = if (objects[id]?.obj is StandInBackend) take<StandInBackend>(backend) else StandInBackend(this, id)
            newHandle(StandInClient(this, wrapped))
        }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcclient_room(ptr: Pointer, roomId: RustBuffer.ByValue, options: RustBuffer.ByValue): Long {
        val client = take<StandInClient>(ptr)
        val id = str(roomId)
        val opts = FfiConverterTypeFfiRoomOptions.lift(options)
        return future(Errors.RTC) { newHandle(client.room(id, opts)) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_room_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        sync(uniffi_out_err, Errors.NONE, RustBuffer.ByValue()) { out(take<StandInRoom>(ptr).roomId) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_open_slot(ptr: Pointer, slotId: RustBuffer.ByValue, applicationType: RustBuffer.ByValue, encryption: RustBuffer.ByValue): Long {
        val room = take<StandInRoom>(ptr)
        val args = Triple(str(slotId), str(applicationType), FfiConverterOptionalTypeFfiSlotEncryption.lift(encryption))
        return future(Errors.RTC) { room.openSlot(args.first, args.second, args.third) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_close_slot(ptr: Pointer, slotId: RustBuffer.ByValue): Long {
        val room = take<StandInRoom>(ptr)
        val id = str(slotId)
        return future(Errors.RTC) { room.closeSlot(id) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_subscribe_membership_snapshots(ptr: Pointer, slotId: RustBuffer.ByValue): Long {
        val room = take<StandInRoom>(ptr)
        val id = str(slotId)
        return future(Errors.RTC) { newHandle(SnapshotSubscription(room.watch(room.openSlotOrThrow(id)))) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_join_call(ptr: Pointer, params: RustBuffer.ByValue): Long {
        val room = take<StandInRoom>(ptr)
        val join = FfiConverterTypeFfiJoinSessionParams.lift(params)
        return future(Errors.RTC) { newHandle(room.join(join)) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_member_count(ptr: Pointer, slotId: RustBuffer.ByValue): Long {
        val room = take<StandInRoom>(ptr)
        val id = str(slotId)
        return future(Errors.RTC) { synchronized(room) { room.openSlotOrThrow(id).members.size.toLong() } }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_shutdown(ptr: Pointer): Long {
        val room = take<StandInRoom>(ptr)
        return future(Errors.NONE) { room.shutdown() }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtcroom_debug_snapshot(ptr: Pointer): Long {
        val room = take<StandInRoom>(ptr)
        return future(Errors.RTC) { out(room.debugSnapshot()) }
    }

    // Call

    private inline fun <T> call(ptr: Pointer, status: UniffiRustCallStatus, default: T, block: (StandInCall) -> T): T =
        sync(status, Errors.NONE, default) { block(take(ptr)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_is_live(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte =
        call(ptr, uniffi_out_err, 0) { FfiConverterBoolean.lower(it.isLive) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_member_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        call(ptr, uniffi_out_err, RustBuffer.ByValue()) { out(it.memberId) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_room_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        call(ptr, uniffi_out_err, RustBuffer.ByValue()) { out(it.room.roomId) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_slot_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        call(ptr, uniffi_out_err, RustBuffer.ByValue()) { out(it.slotId) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_status(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        call(ptr, uniffi_out_err, RustBuffer.ByValue()) { FfiConverterTypeFfiCallStatus.lower(it.status) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_subscribe_status(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer =
        call(ptr, uniffi_out_err, Pointer(0)) { newHandle(StatusSubscription(it.watch())) }

    private fun callFuture(ptr: Pointer, errors: Errors, block: suspend (StandInCall) -> Any?): Long {
        val call = take<StandInCall>(ptr)
        return future(errors) { block(call) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_leave(ptr: Pointer, params: RustBuffer.ByValue): Long {
        val reason = FfiConverterTypeFfiLeaveSessionParams.lift(params).reason
        val end = if (reason == FfiLeaveReason.DECLINED) FfiCallEnd.Declined else FfiCallEnd.Left
        return callFuture(ptr, Errors.RTC) { it.leave(reason, end) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_lower_hand(ptr: Pointer): Long = callFuture(ptr, Errors.RTC) { it.lowerHand() }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_raise_hand(ptr: Pointer): Long = callFuture(ptr, Errors.RTC) { it.raiseHand() }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_member_count(ptr: Pointer): Long = callFuture(ptr, Errors.NONE) { it.memberCount().toLong() }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_membership_event_id(ptr: Pointer): Long =
        callFuture(ptr, Errors.NONE) { out(it.membershipEventId ?: throw InternalException("no membership sent")) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_raised_hands(ptr: Pointer): Long =
        callFuture(ptr, Errors.NONE) { FfiConverterSequenceTypeFfiRaisedHand.lower(it.raisedHands()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_send_reaction(ptr: Pointer, emoji: RustBuffer.ByValue, name: RustBuffer.ByValue): Long {
        val args = str(emoji) to str(name)
        return callFuture(ptr, Errors.RTC) { out(it.sendReaction(args.first, args.second)) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_subscribe_membership_snapshots(ptr: Pointer): Long =
        callFuture(ptr, Errors.NONE) { newHandle(SnapshotSubscription(it.room.watch(it.slot))) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtccall_wait_for_end(ptr: Pointer): Long =
        callFuture(ptr, Errors.NONE) { FfiConverterTypeFfiLeaveReason.lower(it.ended.await()) }

    // Subscriptions and sinks

    override fun uniffi_matrix_rtc_ffi_fn_method_callstatussubscription_next(ptr: Pointer): Long {
        val sub = take<StatusSubscription>(ptr)
        return future(Errors.NONE) { FfiConverterOptionalTypeFfiCallStatus.lower(sub.updates.receiveCatching().getOrNull()) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_membershipsnapshotsubscription_next(ptr: Pointer): Long {
        val sub = take<SnapshotSubscription>(ptr)
        return future(Errors.NONE) { FfiConverterOptionalSequenceTypeJoinedMembership.lower(sub.updates.receiveCatching().getOrNull()) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_backendsubscription_cancel(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) =
        sync(uniffi_out_err, Errors.NONE, Unit) { take<Subscription>(ptr).onCancel() }

    private inline fun sink(ptr: Pointer, status: UniffiRustCallStatus, block: (RoomSinkState) -> Unit) =
        sync(status, Errors.NONE, Unit) { block(take(ptr)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_encryption(ptr: Pointer, encrypted: Byte, uniffi_out_err: UniffiRustCallStatus) =
        sink(ptr, uniffi_out_err) { it.onEncryption(FfiConverterBoolean.lift(encrypted)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_joined_members(ptr: Pointer, userIds: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) =
        sink(ptr, uniffi_out_err) { it.onJoinedMembers(FfiConverterSequenceString.lift(userIds)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_redaction(ptr: Pointer, eventId: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) =
        sink(ptr, uniffi_out_err) { it.onRedaction(str(eventId)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_state_events(ptr: Pointer, eventType: RustBuffer.ByValue, events: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) =
        sink(ptr, uniffi_out_err) { it.onStateEvents(str(eventType), FfiConverterSequenceTypeFfiEventIn.lift(events)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_sticky_events(ptr: Pointer, events: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) =
        sink(ptr, uniffi_out_err) { it.onStickyEvents(FfiConverterSequenceTypeFfiEventIn.lift(events)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_roomsink_on_timeline_events(ptr: Pointer, events: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) =
        sink(ptr, uniffi_out_err) { it.onTimelineEvents(FfiConverterSequenceTypeFfiEventIn.lift(events)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_todevicesink_on_to_device_message(ptr: Pointer, message: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) =
        sync(uniffi_out_err, Errors.NONE, Unit) { take<ToDeviceSinkState>(ptr).onToDeviceMessage(FfiConverterTypeFfiToDeviceMessageIn.lift(message)) }

    override fun uniffi_matrix_rtc_ffi_fn_method_rtclogsink_log(ptr: Pointer, record: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) =
        sync(uniffi_out_err, Errors.NONE, Unit) {
            val sink = take<LogSink>(ptr)
            synchronized(sink) { sink.records += FfiConverterTypeRtcLogRecord.lift(record) }
        }

    // Media session

    private inline fun <T> media(ptr: Pointer, status: UniffiRustCallStatus, default: T, block: (StandInMediaSession) -> T): T =
        sync(status, Errors.MEDIA, default) { block(take(ptr)) }

    private fun mediaFuture(ptr: Pointer, errors: Errors, block: suspend (StandInMediaSession) -> Any?): Long {
        val session = take<StandInMediaSession>(ptr)
        return future(errors) { block(session) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_audio_stream(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        val args = str(memberId) to FfiConverterTypeFfiStreamKind.lift(kind)
        return media(ptr, uniffi_out_err, RustBuffer.ByValue()) { s ->
            optionalHandle(s.audioStream(args.first, args.second)?.let { newHandle(AudioStream(it)) })
        }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_video_stream(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        val ref = FfiStreamRef(str(memberId), FfiConverterTypeFfiStreamKind.lift(kind))
        return media(ptr, uniffi_out_err, RustBuffer.ByValue()) { s ->
            optionalHandle(if (s.hasVideo(ref.memberId, ref.kind)) newHandle(VideoStream(s, ref)) else null)
        }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_local_identity(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        media(ptr, uniffi_out_err, RustBuffer.ByValue()) { out(it.call.memberId) }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_local_state(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        media(ptr, uniffi_out_err, RustBuffer.ByValue()) { FfiConverterOptionalTypeFfiLocalState.lower(it.localState()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_participants(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        media(ptr, uniffi_out_err, RustBuffer.ByValue()) { FfiConverterSequenceTypeFfiParticipant.lower(it.participants()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_roster(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        media(ptr, uniffi_out_err, RustBuffer.ByValue()) { FfiConverterTypeFfiTileRoster.lower(it.roster()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_constraints(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue, constraints: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        val ref = FfiStreamRef(str(memberId), FfiConverterTypeFfiStreamKind.lift(kind))
        val value = FfiConverterTypeFfiMediaConstraints.lift(constraints)
        media(ptr, uniffi_out_err, Unit) { s -> synchronized(s.call.room) { s.constraints[ref] = value } }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_detail_window(ptr: Pointer, offset: Int, len: Int, also: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        val tiles = FfiConverterSequenceTypeFfiTileId.lift(also)
        media(ptr, uniffi_out_err, Unit) { it.setDetailWindow(offset.toUInt(), len.toUInt(), tiles) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_ranking_threshold(ptr: Pointer, tiles: Int, uniffi_out_err: UniffiRustCallStatus): Unit =
        media(ptr, uniffi_out_err, Unit) { it.setRankingThreshold(tiles.toUInt()); Unit }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_disconnect(ptr: Pointer): Long = mediaFuture(ptr, Errors.MEDIA) { it.disconnect() }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_next_event(ptr: Pointer): Long =
        mediaFuture(ptr, Errors.NONE) { FfiConverterOptionalTypeFfiCallEvent.lower(it.nextEvent()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_next_local_state(ptr: Pointer): Long =
        mediaFuture(ptr, Errors.NONE) { FfiConverterOptionalTypeFfiLocalState.lower(it.nextLocalState()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_next_roster(ptr: Pointer): Long =
        mediaFuture(ptr, Errors.NONE) { FfiConverterOptionalTypeFfiTileRoster.lower(it.nextRoster()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_publish(ptr: Pointer, options: RustBuffer.ByValue): Long {
        val opts = FfiConverterTypeFfiPublishOptions.lift(options)
        return mediaFuture(ptr, Errors.MEDIA) { optionalHandle(newHandle(it.publish(opts))) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_receive_stats(ptr: Pointer, memberId: RustBuffer.ByValue, kind: RustBuffer.ByValue): Long {
        val ref = FfiStreamRef(str(memberId), FfiConverterTypeFfiStreamKind.lift(kind))
        return mediaFuture(ptr, Errors.NONE) { FfiConverterOptionalTypeFfiReceiveStats.lower(it.receiveStats(ref)) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_receive_stats_for(ptr: Pointer, streams: RustBuffer.ByValue): Long {
        val refs = FfiConverterSequenceTypeFfiStreamRef.lift(streams)
        return mediaFuture(ptr, Errors.NONE) { s ->
            FfiConverterOptionalSequenceTypeFfiStreamStats.lower(
                if (s.connected) refs.mapNotNull { ref -> s.receiveStats(ref)?.let { FfiStreamStats(ref, it) } } else null,
            )
        }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_set_local_muted(ptr: Pointer, kind: RustBuffer.ByValue, muted: Byte): Long {
        val streamKind = FfiConverterTypeFfiStreamKind.lift(kind)
        return mediaFuture(ptr, Errors.MEDIA) { it.setLocalMuted(streamKind, FfiConverterBoolean.lift(muted)) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_mediasession_unpublish(ptr: Pointer, kind: RustBuffer.ByValue): Long {
        val streamKind = FfiConverterTypeFfiStreamKind.lift(kind)
        return mediaFuture(ptr, Errors.MEDIA) { it.unpublish(streamKind) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_capture_audio(ptr: Pointer, frame: RustBuffer.ByValue): Long {
        val track = take<StandInLocalTrack>(ptr)
        val audio = FfiConverterTypeFfiAudioFrame.lift(frame)
        return future(Errors.MEDIA) { track.capture(audio.data, audio) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_capture_video(ptr: Pointer, frame: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        val video = FfiConverterTypeFfiVideoFrameData.lift(frame)
        sync(uniffi_out_err, Errors.MEDIA, Unit) { take<StandInLocalTrack>(ptr).capture(video.data, null) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        sync(uniffi_out_err, Errors.NONE, RustBuffer.ByValue()) { FfiConverterOptionalTypeFfiStreamKind.lower(take<StandInLocalTrack>(ptr).kind) }

    override fun uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_send_stats(ptr: Pointer): Long {
        val track = take<StandInLocalTrack>(ptr)
        return future(Errors.NONE) { FfiConverterOptionalTypeFfiSendStats.lower(track.sendStats()) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_audioframestream_next(ptr: Pointer): Long {
        val stream = take<AudioStream>(ptr)
        return future(Errors.NONE) { FfiConverterOptionalTypeFfiAudioFrame.lower(stream.frames.receiveCatching().getOrNull()) }
    }

    // A MatrixBackend object of this library: its methods reach the Kotlin backend it wraps.

    private fun backendFuture(ptr: Pointer, block: suspend (StandInBackend) -> Any?): Long {
        val backend = take<StandInBackend>(ptr)
        return future(Errors.BACKEND) { block(backend) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_own_user_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        sync(uniffi_out_err, Errors.NONE, RustBuffer.ByValue()) { out(take<StandInBackend>(ptr).ownUserId()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_own_device_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        sync(uniffi_out_err, Errors.NONE, RustBuffer.ByValue()) { out(take<StandInBackend>(ptr).ownDeviceId()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_sticky_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, durationMs: Long): Long {
        val args = listOf(str(roomId), str(eventType), str(contentJson))
        return backendFuture(ptr) { out(it.sendStickyEvent(args[0], args[1], args[2], durationMs.toULong())) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_delayed_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, stateKey: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, delayMs: Long): Long {
        val args = listOf(str(roomId), str(eventType), FfiConverterOptionalString.lift(stateKey), str(contentJson))
        return backendFuture(ptr) { out(it.sendDelayedEvent(args[0]!!, args[1]!!, args[2], args[3]!!, delayMs.toULong())) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_restart_delayed_event(ptr: Pointer, roomId: RustBuffer.ByValue, delayId: RustBuffer.ByValue): Long {
        val args = str(roomId) to str(delayId)
        return backendFuture(ptr) { it.restartDelayedEvent(args.first, args.second) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_cancel_delayed_event(ptr: Pointer, roomId: RustBuffer.ByValue, delayId: RustBuffer.ByValue): Long {
        val args = str(roomId) to str(delayId)
        return backendFuture(ptr) { it.cancelDelayedEvent(args.first, args.second) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_to_device_message(ptr: Pointer, recipients: RustBuffer.ByValue, messageType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue): Long {
        val to = FfiConverterSequenceTypeFfiToDeviceRecipient.lift(recipients)
        val args = str(messageType) to str(contentJson)
        return backendFuture(ptr) { FfiConverterSequenceTypeFfiToDeviceDelivery.lower(it.sendToDeviceMessage(to, args.first, args.second)) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_state_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, stateKey: RustBuffer.ByValue, contentJson: RustBuffer.ByValue): Long {
        val args = listOf(str(roomId), str(eventType), str(stateKey), str(contentJson))
        return backendFuture(ptr) { out(it.sendStateEvent(args[0], args[1], args[2], args[3])) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_room_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue): Long {
        val args = listOf(str(roomId), str(eventType), str(contentJson))
        return backendFuture(ptr) { out(it.sendRoomEvent(args[0], args[1], args[2])) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_redact_event(ptr: Pointer, roomId: RustBuffer.ByValue, eventId: RustBuffer.ByValue, reason: RustBuffer.ByValue): Long {
        val args = listOf(str(roomId), str(eventId), FfiConverterOptionalString.lift(reason))
        return backendFuture(ptr) { it.redactEvent(args[0]!!, args[1]!!, args[2]) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_subscribe_room(ptr: Pointer, roomId: RustBuffer.ByValue, subjects: RustBuffer.ByValue, sink: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer {
        val args = str(roomId) to FfiConverterTypeFfiRoomSubjects.lift(subjects)
        return sync(uniffi_out_err, Errors.BACKEND, Pointer(0)) { take<StandInBackend>(ptr).subscribeRoom(args.first, args.second, sink) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_subscribe_to_device(ptr: Pointer, eventTypes: RustBuffer.ByValue, sink: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer {
        val types = FfiConverterSequenceString.lift(eventTypes)
        return sync(uniffi_out_err, Errors.BACKEND, Pointer(0)) { take<StandInBackend>(ptr).subscribeToDevice(types, sink) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_relations(ptr: Pointer, roomId: RustBuffer.ByValue, eventId: RustBuffer.ByValue, relType: RustBuffer.ByValue, eventType: RustBuffer.ByValue): Long {
        val args = listOf(str(roomId), str(eventId), str(relType), str(eventType))
        return backendFuture(ptr) { FfiConverterSequenceTypeFfiEventIn.lower(it.relations(args[0], args[1], args[2], args[3])) }
    }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_openid_token(ptr: Pointer): Long =
        backendFuture(ptr) { FfiConverterTypeFfiOpenIdToken.lower(it.openidToken()) }

    override fun uniffi_matrix_rtc_ffi_fn_method_matrixbackend_rtc_transports(ptr: Pointer): Long =
        backendFuture(ptr) { out(it.rtcTransports()) }

    // Object lifetimes

    override fun uniffi_matrix_rtc_ffi_fn_clone_audioframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_audioframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_backendsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_backendsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_callstatussubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_callstatussubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_ffilocaltrack(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_ffilocaltrack(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_matrixbackend(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_matrixbackend(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_mediasession(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_mediasession(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_membershipsnapshotsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_membershipsnapshotsubscription(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_roomsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_roomsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_rtccall(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_rtccall(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_rtcclient(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_rtcclient(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_rtclogsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_rtclogsink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_rtcroom(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_rtcroom(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_todevicesink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_todevicesink(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_clone_videoframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = clone(ptr, uniffi_out_err)
    override fun uniffi_matrix_rtc_ffi_fn_free_videoframestream(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus) = free(ptr, uniffi_out_err)

    // Futures

    override fun ffi_matrix_rtc_ffi_rust_future_poll_void(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(handle, callback, callbackData)
    override fun ffi_matrix_rtc_ffi_rust_future_complete_void(handle: Long, uniffi_out_err: UniffiRustCallStatus) = complete(handle, uniffi_out_err, Unit)
    override fun ffi_matrix_rtc_ffi_rust_future_free_void(handle: Long) = dropFuture(handle)
    override fun ffi_matrix_rtc_ffi_rust_future_poll_u64(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(handle, callback, callbackData)
    override fun ffi_matrix_rtc_ffi_rust_future_complete_u64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long = complete(handle, uniffi_out_err, 0L)
    override fun ffi_matrix_rtc_ffi_rust_future_free_u64(handle: Long) = dropFuture(handle)
    override fun ffi_matrix_rtc_ffi_rust_future_poll_pointer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(handle, callback, callbackData)
    override fun ffi_matrix_rtc_ffi_rust_future_complete_pointer(handle: Long, uniffi_out_err: UniffiRustCallStatus): Pointer = complete(handle, uniffi_out_err, Pointer(0))
    override fun ffi_matrix_rtc_ffi_rust_future_free_pointer(handle: Long) = dropFuture(handle)
    override fun ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(handle, callback, callbackData)
    override fun ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(handle: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = complete(handle, uniffi_out_err, RustBuffer.ByValue())
    override fun ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(handle: Long) = dropFuture(handle)
}
