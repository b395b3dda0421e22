/*
 * Encodes an FfiStreamState as its stream kind, a four-byte tag from the FfiStreamKind converter,
 * followed by the muted flag.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiStreamState : FfiConverterRustBuffer<FfiStreamState> {
    /**
     * The kind tag is read first; write must keep the same order because neither field carries a
     * label.
     */
    override fun read(buf: ByteBuffer): FfiStreamState {
        return FfiStreamState(
            FfiConverterTypeFfiStreamKind.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: FfiStreamState) = (
            FfiConverterTypeFfiStreamKind.allocationSize(value.`kind`) +
            FfiConverterBoolean.allocationSize(value.`muted`)
    )

    override fun write(value: FfiStreamState, buf: ByteBuffer) {
        FfiConverterTypeFfiStreamKind.write(value.`kind`, buf)
        FfiConverterBoolean.write(value.`muted`, buf)
    }
}
