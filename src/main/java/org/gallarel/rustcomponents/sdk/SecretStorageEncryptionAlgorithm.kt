/*
 * Names a secret storage encryption algorithm; its one variant carries the iv and mac properties.
 */
package org.gallarel.rustcomponents.sdk

sealed class SecretStorageEncryptionAlgorithm {
    data class V1AesHmacSha2(val `properties`: SecretStorageV1AesHmacSha2Properties) : SecretStorageEncryptionAlgorithm()

    companion object
}
