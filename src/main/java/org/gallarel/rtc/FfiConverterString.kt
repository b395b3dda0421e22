/*
 * Moves strings across the Rust boundary as UTF-8 in two forms. lower and lift pass a whole
 * RustBuffer whose len is the byte count. write and read instead place a 4-byte length prefix and
 * the bytes inside a larger buffer, with allocationSize giving the upper bound to reserve first.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

import kotlin.text.Charsets

public object FfiConverterString: FfiConverter<String, RustBuffer.ByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            // Freeing in finally releases the buffer even if copying or decoding throws, and value
            // must not be used after lift returns.
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    // Encodes strictly: malformed input makes the encoder throw instead of
    // being replaced.
    fun toUtf8(value: String): ByteBuffer =
        Charsets.UTF_8.newEncoder().run {
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        // The allocation is exactly the encoded byte count: "héllo" is 5 chars but 6 bytes, and no
        // length prefix is stored.
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per UTF-16 char which will always be
    // enough.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // For "héllo" this reserves 5*3+4 = 19 bytes, while write uses only 4+6 = 10.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForString + sizeForLength
    }

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = toUtf8(value)
        // The prefix is the actual encoded byte count, not the estimate from allocationSize.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
