/*
 * Lists the relation kinds and encodes each as a 4-byte int of its position plus one, so
 * ANNOTATION is 1 and THREAD is 4.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The kind of relation an event has to another.
enum class RelationType {
    ANNOTATION, REFERENCE, REPLACEMENT, THREAD;

    companion object
}

public object FfiConverterTypeRelationType : FfiConverterRustBuffer<RelationType> {
    override fun read(buf: ByteBuffer) = try {
        // Values outside 1 to 4 index past values() and become a RuntimeException.
        RelationType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RelationType) = 4UL

    override fun write(value: RelationType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
