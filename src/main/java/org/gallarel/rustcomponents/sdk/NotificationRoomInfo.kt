/*
 * Holds a room's display name and optional avatar URL for a notification, and converts it to and
 * from RustBuffer bytes. The name comes first as a plain string, then the avatar as an optional
 * string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

data class NotificationRoomInfo(
    var `displayName`: kotlin.String,
    var `avatarUrl`: kotlin.String?,
) {
    companion object
}

public object FfiConverterTypeNotificationRoomInfo : FfiConverterRustBuffer<NotificationRoomInfo> {
    override fun read(buf: ByteBuffer) = NotificationRoomInfo(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf))

    /**
     * Sums the encoded sizes of the two fields. The optional-string converter sizes a null avatar
     * and a set one, so callers need no special case.
     */
    override fun allocationSize(value: NotificationRoomInfo) = FfiConverterString.allocationSize(value.displayName) + FfiConverterOptionalString.allocationSize(value.avatarUrl)

    override fun write(value: NotificationRoomInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
    }
}
