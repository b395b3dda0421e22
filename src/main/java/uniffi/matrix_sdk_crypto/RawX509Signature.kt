/*
 * Holds a signature and its algorithm name, and moves them across the boundary as a prefixed UTF-8
 * string, then a 4-byte byte count, then the raw bytes.
 */
package uniffi.matrix_sdk_crypto

import java.nio.ByteBuffer

// A signature made with the private key of an X.509 certificate, and its algorithm.
data class RawX509Signature(
    var `algorithm`: String,
    var `signature`: ByteArray,
) {
    /**
     * Compares the bytes by content, because ByteArray equality is by reference; hashCode matches
     * this.
     */
    override fun equals(other: Any?) = other is RawX509Signature && other.algorithm == algorithm && other.signature.contentEquals(signature)

    override fun hashCode() = 31 * algorithm.hashCode() + signature.contentHashCode()

    companion object
}

public object FfiConverterTypeRawX509Signature : FfiConverterRustBuffer<RawX509Signature> {
    override fun read(buf: ByteBuffer) = RawX509Signature(FfiConverterString.read(buf), ByteArray(buf.getInt()).also { buf.get(it) })

    /**
     * Algorithm "RS256" with 64 signature bytes is sized 19 + 4 + 64 = 87.
     */
    override fun allocationSize(value: RawX509Signature) = FfiConverterString.allocationSize(value.algorithm) + 4UL + value.signature.size.toULong()

    override fun write(value: RawX509Signature, buf: ByteBuffer) {
        FfiConverterString.write(value.algorithm, buf)
        buf.putInt(value.signature.size)
        buf.put(value.signature)
    }
}
