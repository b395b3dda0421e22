/*
 * Encodes SecretStorageV1AesHmacSha2Properties as two optional strings in fixed order, iv then
 * mac, with each one delegated to FfiConverterOptionalString.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSecretStorageV1AesHmacSha2Properties : FfiConverterRustBuffer<SecretStorageV1AesHmacSha2Properties> {
    override fun read(buf: ByteBuffer): SecretStorageV1AesHmacSha2Properties {
        return SecretStorageV1AesHmacSha2Properties(
            iv = FfiConverterOptionalString.read(buf),
            mac = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The size is the sum of the two optional-string sizes, so it follows whatever each field
     * needs when present or null.
     */
    override fun allocationSize(value: SecretStorageV1AesHmacSha2Properties) = (
            FfiConverterOptionalString.allocationSize(value.iv)
            + FfiConverterOptionalString.allocationSize(value.mac)
    )

    /**
     * The write order must match the read order, or iv and mac would be decoded into each other's
     * fields.
     */
    override fun write(value: SecretStorageV1AesHmacSha2Properties, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.iv, buf)
        FfiConverterOptionalString.write(value.mac, buf)
    }
}
