/*
 * Serializes the message-type enum as a 4-byte int equal to its ordinal plus 1.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The msgtype of a room message event.
enum class RoomMessageEventMessageType {
    AUDIO, EMOTE, FILE, IMAGE, LOCATION, NOTICE, SERVER_NOTICE, TEXT, VIDEO, VERIFICATION_REQUEST, OTHER;

    companion object
}

public object FfiConverterTypeRoomMessageEventMessageType : FfiConverterRustBuffer<RoomMessageEventMessageType> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting 1 maps tag 1 to AUDIO; tag 0, a negative tag or one above 11 falls outside
        // the array and is rethrown as RuntimeException. Example: TEXT has ordinal 7 and is
        // written as 8.
        RoomMessageEventMessageType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RoomMessageEventMessageType) = 4UL

    override fun write(value: RoomMessageEventMessageType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
