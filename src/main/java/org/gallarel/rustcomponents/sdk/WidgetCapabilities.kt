package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// What a widget may do in a room: the event types it may read and send, and whether it needs the
// client to act for it.
data class WidgetCapabilities(
    var `read`: List<String>,
    var `send`: List<String>,
    var `requiresClient`: Boolean,
) {
    companion object
}

public object FfiConverterTypeWidgetCapabilities : FfiConverterRustBuffer<WidgetCapabilities> {
    override fun read(buf: ByteBuffer) =
        WidgetCapabilities(FfiConverterSequenceString.read(buf), FfiConverterSequenceString.read(buf), FfiConverterBoolean.read(buf))

    override fun allocationSize(value: WidgetCapabilities) =
        FfiConverterSequenceString.allocationSize(value.read) + FfiConverterSequenceString.allocationSize(value.send) + 1UL

    override fun write(value: WidgetCapabilities, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.read, buf)
        FfiConverterSequenceString.write(value.send, buf)
        FfiConverterBoolean.write(value.requiresClient, buf)
    }
}
