/*
 * Converters for objects: a native object crosses the boundary as its handle (a pointer, written
 * as an i64 inside a buffer). Lowering a wrapper hands over a clone of its handle; lifting wraps
 * a handle the native side gave us. MatrixBackend and BackendSubscription may also be Kotlin
 * objects: those are lowered as a handle into their handle map, through which the native side
 * calls them back (see their callback interfaces).
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public abstract class FfiConverterPointer<T> : FfiConverter<T, Pointer> {
    override fun read(buf: ByteBuffer): T = lift(Pointer(buf.getLong()))

    override fun allocationSize(value: T) = 8UL

    override fun write(value: T, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

public object FfiConverterTypeRtcRoom : FfiConverterPointer<RtcRoom>() {
    override fun lift(value: Pointer) = RtcRoom(value)
    override fun lower(value: RtcRoom) = value.uniffiClonePointer()
}

public object FfiConverterTypeRtcCall : FfiConverterPointer<RtcCall>() {
    override fun lift(value: Pointer) = RtcCall(value)
    override fun lower(value: RtcCall) = value.uniffiClonePointer()
}

public object FfiConverterTypeMembershipSnapshotSubscription : FfiConverterPointer<MembershipSnapshotSubscription>() {
    override fun lift(value: Pointer) = MembershipSnapshotSubscription(value)
    override fun lower(value: MembershipSnapshotSubscription) = value.uniffiClonePointer()
}

public object FfiConverterTypeCallStatusSubscription : FfiConverterPointer<CallStatusSubscription>() {
    override fun lift(value: Pointer) = CallStatusSubscription(value)
    override fun lower(value: CallStatusSubscription) = value.uniffiClonePointer()
}

public object FfiConverterTypeRoomSink : FfiConverterPointer<RoomSink>() {
    override fun lift(value: Pointer) = RoomSink(value)
    override fun lower(value: RoomSink) = value.uniffiClonePointer()
}

public object FfiConverterTypeToDeviceSink : FfiConverterPointer<ToDeviceSink>() {
    override fun lift(value: Pointer) = ToDeviceSink(value)
    override fun lower(value: ToDeviceSink) = value.uniffiClonePointer()
}

public object FfiConverterTypeAudioFrameStream : FfiConverterPointer<AudioFrameStream>() {
    override fun lift(value: Pointer) = AudioFrameStream(value)
    override fun lower(value: AudioFrameStream) = value.uniffiClonePointer()
}

public object FfiConverterTypeVideoFrameStream : FfiConverterPointer<VideoFrameStream>() {
    override fun lift(value: Pointer) = VideoFrameStream(value)
    override fun lower(value: VideoFrameStream) = value.uniffiClonePointer()
}

public object FfiConverterTypeFfiLocalTrack : FfiConverterPointer<FfiLocalTrack>() {
    override fun lift(value: Pointer) = FfiLocalTrack(value)
    override fun lower(value: FfiLocalTrack) = value.uniffiClonePointer()
}

public object FfiConverterTypeMatrixBackend : FfiConverterPointer<MatrixBackend>() {
    internal val handleMap = UniffiHandleMap<MatrixBackend>()

    override fun lift(value: Pointer): MatrixBackend = MatrixBackendImpl(value)

    override fun lower(value: MatrixBackend): Pointer =
        if (value is MatrixBackendImpl) value.uniffiClonePointer() else Pointer(handleMap.insert(value))
}

public object FfiConverterTypeBackendSubscription : FfiConverterPointer<BackendSubscription>() {
    internal val handleMap = UniffiHandleMap<BackendSubscription>()

    override fun lift(value: Pointer): BackendSubscription = BackendSubscriptionImpl(value)

    override fun lower(value: BackendSubscription): Pointer =
        if (value is BackendSubscriptionImpl) value.uniffiClonePointer() else Pointer(handleMap.insert(value))
}
