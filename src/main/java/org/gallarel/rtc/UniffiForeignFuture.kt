/*
 * The structures and callbacks through which a Kotlin implementation answers an async call from
 * the native side: the Kotlin side returns a UniffiForeignFuture (a handle, and the function that
 * drops it, cancelling the work), and when the work ends calls the complete callback it was given
 * with the result and a call status.
 */
package org.gallarel.rtc

import com.sun.jna.Callback
import com.sun.jna.Structure
import kotlinx.coroutines.Job

public interface UniffiCallbackInterfaceFree : Callback {
    public fun callback(handle: Long)
}

public interface UniffiForeignFutureFree : Callback {
    public fun callback(handle: Long)
}

@Structure.FieldOrder("handle", "free")
public open class UniffiForeignFuture(
    @JvmField public var handle: Long = 0.toLong(),
    @JvmField public var free: UniffiForeignFutureFree? = null,
) : Structure() {
    public class UniffiByValue(
        handle: Long = 0.toLong(),
        free: UniffiForeignFutureFree? = null,
    ) : UniffiForeignFuture(handle, free), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFuture) {
        handle = other.handle
        free = other.free
    }
}

@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructRustBuffer(
    @JvmField public var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    public class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructRustBuffer(returnValue, callStatus), Structure.ByValue
}

public interface UniffiForeignFutureCompleteRustBuffer : Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructRustBuffer.UniffiByValue)
}

@Structure.FieldOrder("callStatus")
public open class UniffiForeignFutureStructVoid(
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    public class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructVoid(callStatus), Structure.ByValue
}

public interface UniffiForeignFutureCompleteVoid : Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureStructVoid.UniffiByValue)
}

internal val uniffiForeignFutureHandleMap = UniffiHandleMap<Job>()

internal object uniffiForeignFutureFreeImpl : UniffiForeignFutureFree {
    override fun callback(handle: Long) {
        val job = uniffiForeignFutureHandleMap.remove(handle)
        if (!job.isCompleted) {
            job.cancel()
        }
    }
}
