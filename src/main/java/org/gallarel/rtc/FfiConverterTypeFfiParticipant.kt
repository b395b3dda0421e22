/*
 * Converts an FfiParticipant to and from a ByteBuffer as eight fields placed back to back, with no
 * tag or separator between them. read, write and allocationSize all list the fields in one shared
 * order. A change to any one of them must be made in the other two, or later fields will be
 * decoded from the wrong bytes.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiParticipant : FfiConverterRustBuffer<FfiParticipant> {
    /**
     * The constructor arguments are positional and are read in buffer order. Inserting a field
     * here shifts every field after it.
     */
    override fun read(buf: ByteBuffer) = FfiParticipant(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceTypeFfiStreamState.read(buf),
            FfiConverterOptionalULong.read(buf),
        FfiConverterOptionalUInt.read(buf),
    )

    /**
     * The total is the sum of the field sizes, each taken from its own converter. Optional and
     * sequence fields can vary in size with their content.
     */
    override fun allocationSize(value: FfiParticipant) = (
            FfiConverterString.allocationSize(value.memberId) +
            FfiConverterString.allocationSize(value.userId) +
            FfiConverterOptionalString.allocationSize(value.deviceId) +
            FfiConverterBoolean.allocationSize(value.isLocal) +
            FfiConverterBoolean.allocationSize(value.reachable) +
            FfiConverterSequenceTypeFfiStreamState.allocationSize(value.streams) +
            FfiConverterOptionalULong.allocationSize(value.handRaisedAtMs) +
            FfiConverterOptionalUInt.allocationSize(value.handRaisedPosition)
    )

    override fun write(value: FfiParticipant, buf: ByteBuffer) {
        FfiConverterString.write(value.memberId, buf)
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.deviceId, buf)
        FfiConverterBoolean.write(value.isLocal, buf)
        FfiConverterBoolean.write(value.reachable, buf)
        FfiConverterSequenceTypeFfiStreamState.write(value.streams, buf)
        FfiConverterOptionalULong.write(value.handRaisedAtMs, buf)
        FfiConverterOptionalUInt.write(value.handRaisedPosition, buf)
    }
}
