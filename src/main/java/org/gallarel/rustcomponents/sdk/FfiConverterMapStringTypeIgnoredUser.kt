/*
 * Handles a String-to-IgnoredUser map as a four-byte entry count, then each key and its
 * IgnoredUser value, encoded by the String and IgnoredUser converters. The buffer layout produced
 * by write is what read consumes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterMapStringTypeIgnoredUser : FfiConverterRustBuffer<Map<String, IgnoredUser>> {
    override fun read(buf: ByteBuffer): Map<String, IgnoredUser> {
        // The map is rebuilt with len as its capacity, and keys keep the order in which they were
        // read.
        val len = buf.getInt()
        return buildMap<String, IgnoredUser>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterTypeIgnoredUser.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, IgnoredUser>): ULong {
        val spaceForMapSize = 4UL
        // Every entry contributes its key size plus the size that FfiConverterTypeIgnoredUser
        // reports for its value.
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) + FfiConverterTypeIgnoredUser.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, IgnoredUser>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Each value follows its key directly, with no separator or length prefix.
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterTypeIgnoredUser.write(v, buf)
        }
    }
}
