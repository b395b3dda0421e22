/*
 * Holds the media preview and invite avatar settings, either of which may be null, and converts
 * InviteAvatars and three optional values through byte buffers. InviteAvatars is written as a
 * 4-byte int equal to its ordinal plus one. Each optional converter writes a 0 byte for null, or a
 * 1 byte followed by the inner converter's bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

data class MediaPreviewConfig(
    var `mediaPreviews`: MediaPreviews?,
    var `inviteAvatars`: InviteAvatars?,
) {
    companion object
}

enum class InviteAvatars {
    ON, OFF;

    companion object
}

public object FfiConverterTypeInviteAvatars : FfiConverterRustBuffer<InviteAvatars> {
    override fun read(buf: ByteBuffer) = try {
        // ON is written as 1 and OFF as 2. Reading 0 or 3 gives index -1 or 2, which is out of
        // range and is rethrown as a RuntimeException.
        InviteAvatars.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: InviteAvatars) = 4UL

    override fun write(value: InviteAvatars, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

public object FfiConverterOptionalTypeInviteAvatars : FfiConverterRustBuffer<InviteAvatars?> {
    /**
     * Any nonzero flag byte counts as present.
     */
    override fun read(buf: ByteBuffer): InviteAvatars? = if (buf.get().toInt() == 0) null else FfiConverterTypeInviteAvatars.read(buf)

    /**
     * A present value costs 5 bytes: the flag plus the 4-byte int.
     */
    override fun allocationSize(value: InviteAvatars?) = if (value == null) 1UL else 1UL + FfiConverterTypeInviteAvatars.allocationSize(value)

    override fun write(value: InviteAvatars?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeInviteAvatars.write(value, buf)
        }
    }
}

public object FfiConverterOptionalTypeMediaPreviews : FfiConverterRustBuffer<MediaPreviews?> {
    override fun read(buf: ByteBuffer): MediaPreviews? = if (buf.get().toInt() == 0) null else FfiConverterTypeMediaPreviews.read(buf)

    override fun allocationSize(value: MediaPreviews?) = if (value == null) 1UL else 1UL + FfiConverterTypeMediaPreviews.allocationSize(value)

    override fun write(value: MediaPreviews?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMediaPreviews.write(value, buf)
        }
    }
}

/**
 * A present config is flagged 1 even when both of its fields are null; only a null config writes
 * the single 0 byte on its own.
 */
public object FfiConverterOptionalTypeMediaPreviewConfig : FfiConverterRustBuffer<MediaPreviewConfig?> {
    override fun read(buf: ByteBuffer): MediaPreviewConfig? = if (buf.get().toInt() == 0) null else FfiConverterTypeMediaPreviewConfig.read(buf)

    override fun allocationSize(value: MediaPreviewConfig?) = if (value == null) 1UL else 1UL + FfiConverterTypeMediaPreviewConfig.allocationSize(value)

    override fun write(value: MediaPreviewConfig?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMediaPreviewConfig.write(value, buf)
        }
    }
}
