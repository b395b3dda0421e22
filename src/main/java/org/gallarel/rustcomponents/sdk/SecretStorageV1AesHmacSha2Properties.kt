/*
 * Holds the iv and mac strings for that algorithm; either may be null.
 */
package org.gallarel.rustcomponents.sdk

data class SecretStorageV1AesHmacSha2Properties(
    var `iv`: String?,
    var `mac`: String?,
) {
    companion object
}
