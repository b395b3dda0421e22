/*
 * The slot types of the MatrixBackend vtable that UniffiCallbackInterfaceMatrixBackendMethod4..13
 * don't cover: the two synchronous getters, which write their string into uniffiOutReturn, and
 * the async sendStickyEvent, sendDelayedEvent, cancelDelayedEvent and rtcTransports.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * A synchronous getter slot: it returns nothing, writes its string result into uniffiOutReturn and
 * reports any failure through uniffiCallStatus.
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod0 : Callback {
    public fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

public interface UniffiCallbackInterfaceMatrixBackendMethod1 : Callback {
    public fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

public interface UniffiCallbackInterfaceMatrixBackendMethod2 : Callback {
    /**
     * An async slot: instead of returning, it fills uniffiOutReturn with a UniffiForeignFuture and
     * later calls uniffiFutureCallback with uniffiCallbackData and a RustBuffer result. durationMs
     * is a Long here, where MatrixBackend takes a ULong.
     */
    public fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, durationMs: Long, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture)
}

public interface UniffiCallbackInterfaceMatrixBackendMethod3 : Callback {
    /**
     * Has the same async shape as Method2, with an extra stateKey buffer and delayMs in place of
     * durationMs.
     */
    public fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, eventType: RustBuffer.ByValue, stateKey: RustBuffer.ByValue, contentJson: RustBuffer.ByValue, delayMs: Long, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture)
}

public interface UniffiCallbackInterfaceMatrixBackendMethod5 : Callback {
    /**
     * Completes through UniffiForeignFutureCompleteVoid, since the matching MatrixBackend method
     * returns Unit.
     */
    public fun callback(uniffiHandle: Long, roomId: RustBuffer.ByValue, delayId: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteVoid, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture)
}

public interface UniffiCallbackInterfaceMatrixBackendMethod14 : Callback {
    /**
     * Takes nothing besides the handle and completes with a RustBuffer, which fits rtcTransports
     * returning a String.
     */
    public fun callback(uniffiHandle: Long, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutReturn: UniffiForeignFuture)
}
