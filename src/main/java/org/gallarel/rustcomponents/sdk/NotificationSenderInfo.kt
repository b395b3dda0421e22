/*
 * Holds a sender's optional display name and optional avatar URL. Converts them to and from
 * RustBuffer bytes, name first, then avatar, each as an optional string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

data class NotificationSenderInfo(
    var `displayName`: kotlin.String?,
    var `avatarUrl`: kotlin.String?,
) {
    companion object
}

public object FfiConverterTypeNotificationSenderInfo : FfiConverterRustBuffer<NotificationSenderInfo> {
    /**
     * Both fields go through the optional converter, so either may be null without disturbing the
     * other's position in the buffer.
     */
    override fun read(buf: ByteBuffer) = NotificationSenderInfo(FfiConverterOptionalString.read(buf), FfiConverterOptionalString.read(buf))

    override fun allocationSize(value: NotificationSenderInfo) = FfiConverterOptionalString.allocationSize(value.displayName) + FfiConverterOptionalString.allocationSize(value.avatarUrl)

    override fun write(value: NotificationSenderInfo, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
    }
}
