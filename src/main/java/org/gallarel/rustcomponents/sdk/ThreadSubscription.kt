/*
 * Holds whether a thread subscription was automatic and converts it to and from bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The user's subscription to a thread: made automatically or by hand.
data class ThreadSubscription(
    var `automatic`: Boolean,
) {
    companion object
}

/**
 * The record is a single Boolean, so its size and layout are those of FfiConverterBoolean.
 */
public object FfiConverterTypeThreadSubscription : FfiConverterRustBuffer<ThreadSubscription> {
    override fun read(buf: ByteBuffer): ThreadSubscription = ThreadSubscription(
        FfiConverterBoolean.read(buf),
    )

    override fun allocationSize(value: ThreadSubscription) = (
        FfiConverterBoolean.allocationSize(value.automatic)
    )

    override fun write(value: ThreadSubscription, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.automatic, buf)
    }
}
