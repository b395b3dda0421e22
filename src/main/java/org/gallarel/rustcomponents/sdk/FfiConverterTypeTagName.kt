package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTagName : FfiConverterRustBuffer<TagName>{
    override fun read(buf: ByteBuffer): TagName {
        // The 4-byte tag picks the variant; any tag outside 1 to 4 throws instead of falling back
        // to a default.
        return when(buf.getInt()) {
            1 -> TagName.Favorite
            2 -> TagName.LowPriority
            3 -> TagName.ServerNotice
            4 -> TagName.User(
                FfiConverterTypeUserTagName.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Unit variants take only the 4-byte tag, so Favorite needs 4 bytes; User needs 4 plus the
     * size of its name.
     */
    override fun allocationSize(value: TagName) = when(value) {
        is TagName.Favorite -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagName.LowPriority -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagName.ServerNotice -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagName.User -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL +
                FfiConverterTypeUserTagName.allocationSize(value.name)
            )
        }
    }

    override fun write(value: TagName, buf: ByteBuffer) {
        // Tags written here must equal the ones read above; renumbering only one side decodes the
        // wrong variant.
        when(value) {
            is TagName.Favorite -> {
                buf.putInt(1)
                Unit
            }
            is TagName.LowPriority -> {
                buf.putInt(2)
                Unit
            }
            is TagName.ServerNotice -> {
                buf.putInt(3)
                Unit
            }
            is TagName.User -> {
                buf.putInt(4)
                FfiConverterTypeUserTagName.write(value.name, buf)
                Unit
            }
        }
    }
}
