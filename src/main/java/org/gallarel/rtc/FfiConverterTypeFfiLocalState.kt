/*
 * Encodes an FfiLocalState as a memberId string followed by a list of stream states, which the
 * sequence converter writes and reads.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiLocalState : FfiConverterRustBuffer<FfiLocalState> {
    override fun read(buf: ByteBuffer): FfiLocalState {
        return FfiLocalState(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeFfiStreamState.read(buf),
        )
    }

    /**
     * The total is the memberId's size plus whatever the sequence converter reports for the
     * streams list.
     */
    override fun allocationSize(value: FfiLocalState) = (
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterSequenceTypeFfiStreamState.allocationSize(value.`streams`)
    )

    override fun write(value: FfiLocalState, buf: ByteBuffer) {
        FfiConverterString.write(value.`memberId`, buf)
        FfiConverterSequenceTypeFfiStreamState.write(value.`streams`, buf)
    }
}
