/*
 * Encodes ToDeviceEventType values to and from a ByteBuffer. Each value becomes a 4-byte Int tag
 * numbered 1 through 19 in declaration order, and only Custom adds a string payload after the tag.
 * allocationSize reports the byte count that write produces for the same value, and read expects
 * exactly that layout. The tag numbers in read and write must stay in step, because reordering or
 * inserting a variant on one side only would make values decode as the wrong variant.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

object FfiConverterTypeToDeviceEventType : FfiConverterRustBuffer<ToDeviceEventType>{
    override fun read(buf: ByteBuffer): ToDeviceEventType {
        // Consumes the 4-byte tag first, and the branch chosen decides whether any more bytes are
        // read; for example, tag 2 yields RoomKey and leaves the buffer just past the tag. Any tag
        // outside 1..19, including 0 or a negative value, throws RuntimeException.
        return when(buf.getInt()) {
            1 -> ToDeviceEventType.Dummy
            2 -> ToDeviceEventType.RoomKey
            3 -> ToDeviceEventType.RoomKeyBundle
            4 -> ToDeviceEventType.RoomKeyRequest
            5 -> ToDeviceEventType.RoomKeyWithheld
            6 -> ToDeviceEventType.ForwardedRoomKey
            7 -> ToDeviceEventType.KeyVerificationRequest
            8 -> ToDeviceEventType.KeyVerificationReady
            9 -> ToDeviceEventType.KeyVerificationStart
            10 -> ToDeviceEventType.KeyVerificationCancel
            11 -> ToDeviceEventType.KeyVerificationAccept
            12 -> ToDeviceEventType.KeyVerificationKey
            13 -> ToDeviceEventType.KeyVerificationMac
            14 -> ToDeviceEventType.KeyVerificationDone
            15 -> ToDeviceEventType.RoomEncrypted
            16 -> ToDeviceEventType.SecretRequest
            17 -> ToDeviceEventType.SecretSend
            18 -> ToDeviceEventType.SecretPush
            // Tag 19 is the only variant that carries data. Its PrivateString is read straight
            // after the tag, mirroring the order in which write emits it.
            19 -> ToDeviceEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each fieldless variant needs only the 4-byte tag. Custom adds the encoded size of its
     * string, so a string whose encoding takes N bytes gives 4 + N.
     */
    override fun allocationSize(value: ToDeviceEventType) = when(value) {
        is ToDeviceEventType.Dummy -> run { 4UL }
        is ToDeviceEventType.RoomKey -> run { 4UL }
        is ToDeviceEventType.RoomKeyBundle -> run { 4UL }
        is ToDeviceEventType.RoomKeyRequest -> run { 4UL }
        is ToDeviceEventType.RoomKeyWithheld -> run { 4UL }
        is ToDeviceEventType.ForwardedRoomKey -> run { 4UL }
        is ToDeviceEventType.KeyVerificationRequest -> run { 4UL }
        is ToDeviceEventType.KeyVerificationReady -> run { 4UL }
        is ToDeviceEventType.KeyVerificationStart -> run { 4UL }
        is ToDeviceEventType.KeyVerificationCancel -> run { 4UL }
        is ToDeviceEventType.KeyVerificationAccept -> run { 4UL }
        is ToDeviceEventType.KeyVerificationKey -> run { 4UL }
        is ToDeviceEventType.KeyVerificationMac -> run { 4UL }
        is ToDeviceEventType.KeyVerificationDone -> run { 4UL }
        is ToDeviceEventType.RoomEncrypted -> run { 4UL }
        is ToDeviceEventType.SecretRequest -> run { 4UL }
        is ToDeviceEventType.SecretSend -> run { 4UL }
        is ToDeviceEventType.SecretPush -> run { 4UL }
        is ToDeviceEventType.Custom -> run {
            (
                4UL
                + FfiConverterTypePrivateString.allocationSize(value.v1)
                )
            }
    }

    /**
     * Emits the tag with putInt, then the string for Custom only, so the bytes written match what
     * allocationSize counts for that value.
     */
    override fun write(value: ToDeviceEventType, buf: ByteBuffer) {
        when(value) {
            is ToDeviceEventType.Dummy -> run {
                buf.putInt(1)
                Unit
            }
            is ToDeviceEventType.RoomKey -> run {
                buf.putInt(2)
                Unit
            }
            is ToDeviceEventType.RoomKeyBundle -> run {
                buf.putInt(3)
                Unit
            }
            is ToDeviceEventType.RoomKeyRequest -> run {
                buf.putInt(4)
                Unit
            }
            is ToDeviceEventType.RoomKeyWithheld -> run {
                buf.putInt(5)
                Unit
            }
            is ToDeviceEventType.ForwardedRoomKey -> run {
                buf.putInt(6)
                Unit
            }
            is ToDeviceEventType.KeyVerificationRequest -> run {
                buf.putInt(7)
                Unit
            }
            is ToDeviceEventType.KeyVerificationReady -> run {
                buf.putInt(8)
                Unit
            }
            is ToDeviceEventType.KeyVerificationStart -> run {
                buf.putInt(9)
                Unit
            }
            is ToDeviceEventType.KeyVerificationCancel -> run {
                buf.putInt(10)
                Unit
            }
            is ToDeviceEventType.KeyVerificationAccept -> run {
                buf.putInt(11)
                Unit
            }
            is ToDeviceEventType.KeyVerificationKey -> run {
                buf.putInt(12)
                Unit
            }
            is ToDeviceEventType.KeyVerificationMac -> run {
                buf.putInt(13)
                Unit
            }
            is ToDeviceEventType.KeyVerificationDone -> run {
                buf.putInt(14)
                Unit
            }
            is ToDeviceEventType.RoomEncrypted -> run {
                buf.putInt(15)
                Unit
            }
            is ToDeviceEventType.SecretRequest -> run {
                buf.putInt(16)
                Unit
            }
            is ToDeviceEventType.SecretSend -> run {
                buf.putInt(17)
                Unit
            }
            is ToDeviceEventType.SecretPush -> run {
                buf.putInt(18)
                Unit
            }
            is ToDeviceEventType.Custom -> run {
                // The tag must come before the string because read picks the variant from the tag
                // before it decides to read a string.
                buf.putInt(19)
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }
    }
}
