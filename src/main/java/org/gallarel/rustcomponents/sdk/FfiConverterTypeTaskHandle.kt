package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * The object crosses as a 64-bit handle; lower passes a cloned handle, and lift wraps a received
 * one in a new TaskHandle.
 */
public object FfiConverterTypeTaskHandle: FfiConverter<TaskHandle, Long> {
    override fun lower(value: TaskHandle): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): TaskHandle = TaskHandle(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): TaskHandle {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    /**
     * Always 8 bytes, because only the Long handle is written.
     */
    override fun allocationSize(value: TaskHandle) = 8UL

    override fun write(value: TaskHandle, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
