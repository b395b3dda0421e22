/*
 * Converts FfiCallEvent, a type with four variants, to and from a buffer. read picks the variant
 * from the leading tag, allocationSize adds 4 bytes for that tag to the fields' sizes, and write
 * puts the same tag before the fields. The tag numbers in read and write must stay paired, or
 * events will decode as the wrong variant.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// An i32 tag, starting at 1, then the variant's fields.
public object FfiConverterTypeFfiCallEvent : FfiConverterRustBuffer<FfiCallEvent> {
    override fun read(buf: ByteBuffer): FfiCallEvent {
        // An unknown tag, such as 0 or 5, falls to the else branch and throws rather than guessing
        // a variant.
        return when (buf.getInt()) {
            // Reads the two strings and the count in the order write emits memberId, userId and
            // participantCount.
            1 -> FfiCallEvent.ParticipantJoined(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterUInt.read(buf),
            )
            2 -> FfiCallEvent.ParticipantLeft(
                FfiConverterString.read(buf),
                FfiConverterUInt.read(buf),
            )
            3 -> FfiCallEvent.KeyRejected(
                FfiConverterString.read(buf),
                FfiConverterTypeFfiKeyRejection.read(buf),
            )
            4 -> FfiCallEvent.FrameEncryption(
                FfiConverterString.read(buf),
                FfiConverterTypeFfiFrameEncryptionDiagnostic.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Every branch starts at 4 bytes for the i32 tag; for example, a ParticipantLeft costs 4 plus
     * the memberId's size plus the count's size.
     */
    override fun allocationSize(value: FfiCallEvent) = when (value) {
        is FfiCallEvent.ParticipantJoined -> 4UL +
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterUInt.allocationSize(value.`participantCount`)
        is FfiCallEvent.ParticipantLeft -> 4UL +
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterUInt.allocationSize(value.`participantCount`)
        is FfiCallEvent.KeyRejected -> 4UL +
            FfiConverterString.allocationSize(value.`sender`) +
            FfiConverterTypeFfiKeyRejection.allocationSize(value.`rejection`)
        is FfiCallEvent.FrameEncryption -> 4UL +
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterTypeFfiFrameEncryptionDiagnostic.allocationSize(value.`diagnostic`)
    }

    override fun write(value: FfiCallEvent, buf: ByteBuffer) {
        // A new variant needs its own tag here, a matching branch in read and a size branch in
        // allocationSize.
        when (value) {
            is FfiCallEvent.ParticipantJoined -> {
                buf.putInt(1)
                FfiConverterString.write(value.`memberId`, buf)
                FfiConverterString.write(value.`userId`, buf)
                FfiConverterUInt.write(value.`participantCount`, buf)
            }
            is FfiCallEvent.ParticipantLeft -> {
                buf.putInt(2)
                FfiConverterString.write(value.`memberId`, buf)
                FfiConverterUInt.write(value.`participantCount`, buf)
            }
            is FfiCallEvent.KeyRejected -> {
                buf.putInt(3)
                FfiConverterString.write(value.`sender`, buf)
                FfiConverterTypeFfiKeyRejection.write(value.`rejection`, buf)
            }
            is FfiCallEvent.FrameEncryption -> {
                buf.putInt(4)
                FfiConverterString.write(value.`memberId`, buf)
                FfiConverterTypeFfiFrameEncryptionDiagnostic.write(value.`diagnostic`, buf)
            }
        }
    }
}
