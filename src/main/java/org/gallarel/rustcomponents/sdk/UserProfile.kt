/*
 * Holds a user's id, display name and avatar URL, and converts them to and from a buffer: first
 * the id as a length-prefixed string, then each optional string in turn. The write order must
 * equal the read order, and allocationSize adds up the same three parts.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A user's profile: id, display name and avatar.
data class UserProfile(
    var `userId`: String,
    var `displayName`: String?,
    var `avatarUrl`: String?,
) {
    companion object
}

public object FfiConverterTypeUserProfile : FfiConverterRustBuffer<UserProfile> {
    override fun read(buf: ByteBuffer): UserProfile = UserProfile(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    override fun allocationSize(value: UserProfile) = (
        FfiConverterString.allocationSize(value.userId) +
        FfiConverterOptionalString.allocationSize(value.displayName) +
        FfiConverterOptionalString.allocationSize(value.avatarUrl)
    )

    override fun write(value: UserProfile, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
    }
}
