/*
 * Encodes SendTarget as a 4-byte tag where 1 is Event, 2 is Edit, 3 is Redaction and 4 is
 * Reaction, and only Reaction is followed by a payload, its key string. read, write and
 * allocationSize must keep the same tag numbers.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendTarget : FfiConverterRustBuffer<SendTarget> {
    /**
     * An unknown tag makes error() throw an IllegalStateException. The key string is read only
     * after tag 4.
     */
    public override fun read(buf: ByteBuffer): SendTarget = when (buf.int) {
        
        1 -> SendTarget.Event
        2 -> SendTarget.Edit
        3 -> SendTarget.Redaction
        4 -> SendTarget.Reaction(FfiConverterString.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }


    /**
     * Tag-only variants need 4 bytes. A Reaction needs 4 plus the string converter's size for its
     * key.
     */
    public override fun allocationSize(value: SendTarget): ULong =
        when (value) {
        is SendTarget.Event -> (
            4UL
            
        )
        is SendTarget.Edit -> (
            4UL
            
        )
        is SendTarget.Redaction -> (
            4UL
            
        )
        is SendTarget.Reaction -> (
            4UL
            + FfiConverterString.allocationSize(value.key)
        )
    }

    public override fun write(value: SendTarget, buf: ByteBuffer) {
        when (value) {
            is SendTarget.Event -> {
                buf.putInt(1)
            }
            is SendTarget.Edit -> {
                buf.putInt(2)
            }
            is SendTarget.Redaction -> {
                buf.putInt(3)
            }
            is SendTarget.Reaction -> {
                buf.putInt(4)
                // The key directly follows tag 4, in the position where read expects it.
                FfiConverterString.write(value.key, buf)
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
