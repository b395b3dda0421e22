/*
 * Encodes each Tweak variant as a 4-byte Int tag followed by that variant's own fields. read picks
 * the variant from the tag, allocationSize adds the tag to the field sizes, and write puts the
 * same tag ahead of the fields.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTweak : FfiConverterRustBuffer<Tweak> {
    /**
     * Any tag other than 1, 2 or 3 throws IllegalStateException through error, so an unknown
     * variant fails instead of being read from the wrong bytes.
     */
    override fun read(buf: ByteBuffer): Tweak =
        when (buf.int) {
            // Tags 1, 2 and 3 must stay paired with Sound, Highlight and Custom exactly as write
            // puts them.
            1 ->
                Tweak.Sound(
                    FfiConverterString.read(buf),
                )
            2 ->
                Tweak.Highlight(
                    FfiConverterBoolean.read(buf),
                )
            // Custom reads name before value, the same order write uses.
            3 ->
                Tweak.Custom(
                    FfiConverterString.read(buf),
                    FfiConverterString.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    /**
     * Each branch adds 4 for the Int tag; for example, Highlight takes 4 plus the boolean's size.
     */
    override fun allocationSize(value: Tweak) =
        when (value) {
            is Tweak.Sound -> (
                4UL +
                    FfiConverterString.allocationSize(value.`value`)
                )
            is Tweak.Highlight -> (
                4UL +
                    FfiConverterBoolean.allocationSize(value.`value`)
                )
            is Tweak.Custom -> (
                4UL +
                    FfiConverterString.allocationSize(value.`name`) +
                    FfiConverterString.allocationSize(value.`value`)
                )
        }

    override fun write(
        value: Tweak,
        buf: ByteBuffer,
    ) {
        when (value) {
            is Tweak.Sound -> {
                buf.putInt(1)
                FfiConverterString.write(value.`value`, buf)
                Unit
            }
            is Tweak.Highlight -> {
                buf.putInt(2)
                FfiConverterBoolean.write(value.`value`, buf)
                Unit
            }
            is Tweak.Custom -> {
                buf.putInt(3)
                FfiConverterString.write(value.`name`, buf)
                FfiConverterString.write(value.`value`, buf)
                Unit
            }
        }
    }
}
