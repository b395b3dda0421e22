/*
 * Models a profile that is either unavailable or ready with an optional name and avatar. Converts
 * it to and from RustBuffer bytes as a 4-byte tag (1 for Unavailable, 2 for Ready), followed for
 * Ready by two optional strings.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A sender's profile as far as it is known: not loaded yet, or loaded with its name and avatar.
sealed class ProfileDetails {
    object Unavailable : ProfileDetails()

    data class Ready(val `displayName`: String?, val `avatarUrl`: String?) : ProfileDetails()

    companion object
}

public object FfiConverterTypeProfileDetails : FfiConverterRustBuffer<ProfileDetails> {
    /**
     * Only tags 1 and 2 are accepted. Any other int fails through error(), which throws
     * IllegalStateException.
     */
    override fun read(buf: ByteBuffer): ProfileDetails = when (buf.getInt()) {
        1 -> ProfileDetails.Unavailable
        2 -> ProfileDetails.Ready(FfiConverterOptionalString.read(buf), FfiConverterOptionalString.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * For example, Unavailable is just its 4-byte tag. Ready adds the encoded sizes of both
     * optional strings to those 4 bytes.
     */
    override fun allocationSize(value: ProfileDetails) = when (value) {
        is ProfileDetails.Unavailable -> 4UL
        is ProfileDetails.Ready -> 4UL + FfiConverterOptionalString.allocationSize(value.displayName) + FfiConverterOptionalString.allocationSize(value.avatarUrl)
    }

    /**
     * The tag written here must stay equal to the one read maps back.
     */
    override fun write(value: ProfileDetails, buf: ByteBuffer) {
        when (value) {
            is ProfileDetails.Unavailable -> buf.putInt(1)
            is ProfileDetails.Ready -> {
                buf.putInt(2)
                FfiConverterOptionalString.write(value.displayName, buf)
                FfiConverterOptionalString.write(value.avatarUrl, buf)
            }
        }
    }
}
