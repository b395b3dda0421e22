package uniffi.ruma_events

import java.nio.ByteBuffer

/**
 * Converts GlobalAccountDataEventType to and from a RustBuffer. Each value is a 4-byte variant tag
 * followed by that variant's fields, if it has any. read, write and allocationSize must all use
 * the same tag for each variant and the same field order.
 */
public object FfiConverterTypeGlobalAccountDataEventType: FfiConverterRustBuffer<GlobalAccountDataEventType> {
    override fun read(buf: ByteBuffer): GlobalAccountDataEventType {
        
            // Valid tags are 1 to 13, in variant order. Zero, negative numbers and anything above
            // 13 throw, and by then the 4 tag bytes have already been consumed.
            return when(buf.getInt()) {
            1 -> GlobalAccountDataEventType.Direct
            2 -> GlobalAccountDataEventType.IdentityServer
            3 -> GlobalAccountDataEventType.InvitePermissionConfig
            4 -> GlobalAccountDataEventType.IgnoredUserList
            5 -> GlobalAccountDataEventType.ImagePackRooms
            6 -> GlobalAccountDataEventType.PushRules
            7 -> GlobalAccountDataEventType.SecretStorageDefaultKey
            // The key name string follows the tag directly, so it is read before anything else
            // comes out of the buffer.
            8 -> GlobalAccountDataEventType.SecretStorageKey(
                FfiConverterString.read(buf),
                )
            9 -> GlobalAccountDataEventType.MediaPreviewConfig
            10 -> GlobalAccountDataEventType.UnstableMediaPreviewConfig
            11 -> GlobalAccountDataEventType.RecentEmoji
            12 -> GlobalAccountDataEventType.KeyBackup
            // The PrivateString payload is an 8-byte handle, so a Custom value takes 4 + 8 = 12
            // bytes.
            13 -> GlobalAccountDataEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    /**
     * This must equal the bytes write produces. A variant with no fields is just its 4-byte tag;
     * Direct is 4 bytes and Custom is 12. A buffer sized from a smaller figure would overflow
     * partway through write.
     */
    override fun allocationSize(value: GlobalAccountDataEventType) = when(value) {
        is GlobalAccountDataEventType.Direct -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.IdentityServer -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.InvitePermissionConfig -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.IgnoredUserList -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.ImagePackRooms -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.PushRules -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.SecretStorageDefaultKey -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.SecretStorageKey -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is GlobalAccountDataEventType.MediaPreviewConfig -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.UnstableMediaPreviewConfig -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.RecentEmoji -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.KeyBackup -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is GlobalAccountDataEventType.Custom -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePrivateString.allocationSize(value.v1)
        )
    }

    /**
     * Each branch writes the tag that read decodes for the same variant, then any payload in the
     * order read consumes it.
     */
    override fun write(value: GlobalAccountDataEventType, buf: ByteBuffer) {
        when(value) {
            is GlobalAccountDataEventType.Direct -> {
                buf.putInt(1)
                Unit
            }
            is GlobalAccountDataEventType.IdentityServer -> {
                buf.putInt(2)
                Unit
            }
            is GlobalAccountDataEventType.InvitePermissionConfig -> {
                buf.putInt(3)
                Unit
            }
            is GlobalAccountDataEventType.IgnoredUserList -> {
                buf.putInt(4)
                Unit
            }
            is GlobalAccountDataEventType.ImagePackRooms -> {
                buf.putInt(5)
                Unit
            }
            is GlobalAccountDataEventType.PushRules -> {
                buf.putInt(6)
                Unit
            }
            is GlobalAccountDataEventType.SecretStorageDefaultKey -> {
                buf.putInt(7)
                Unit
            }
            is GlobalAccountDataEventType.SecretStorageKey -> {
                buf.putInt(8)
                // The string is written after the tag because read expects it there.
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is GlobalAccountDataEventType.MediaPreviewConfig -> {
                buf.putInt(9)
                Unit
            }
            is GlobalAccountDataEventType.UnstableMediaPreviewConfig -> {
                buf.putInt(10)
                Unit
            }
            is GlobalAccountDataEventType.RecentEmoji -> {
                buf.putInt(11)
                Unit
            }
            is GlobalAccountDataEventType.KeyBackup -> {
                buf.putInt(12)
                Unit
            }
            is GlobalAccountDataEventType.Custom -> {
                buf.putInt(13)
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any match arms are missed */ }
    }
}
