/*
 * Serializes the SecretStorageEncryptionAlgorithm type to and from a ByteBuffer as a 4-byte
 * variant tag followed by that variant's payload. The only variant handled, V1AesHmacSha2, uses
 * tag 1 and hands its properties to the properties converter, so read, write and allocationSize
 * must agree on the tag value and on field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSecretStorageEncryptionAlgorithm : FfiConverterRustBuffer<SecretStorageEncryptionAlgorithm> {
    /**
     * Any tag other than 1 makes error() throw an IllegalStateException, and nothing after the tag
     * is consumed.
     */
    public override fun read(buf: ByteBuffer): SecretStorageEncryptionAlgorithm = when (buf.int) {
        
        1 -> SecretStorageEncryptionAlgorithm.V1AesHmacSha2(FfiConverterTypeSecretStorageV1AesHmacSha2Properties.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }


    public override fun allocationSize(value: SecretStorageEncryptionAlgorithm): ULong =
        when (value) {
        is SecretStorageEncryptionAlgorithm.V1AesHmacSha2 -> (
            4UL
            + FfiConverterTypeSecretStorageV1AesHmacSha2Properties.allocationSize(value.properties)
        )
    }

    public override fun write(value: SecretStorageEncryptionAlgorithm, buf: ByteBuffer) {
        when (value) {
            is SecretStorageEncryptionAlgorithm.V1AesHmacSha2 -> {
                buf.putInt(1)
                FfiConverterTypeSecretStorageV1AesHmacSha2Properties.write(value.properties, buf)
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
