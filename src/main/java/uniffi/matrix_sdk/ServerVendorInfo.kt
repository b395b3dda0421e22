/*
 * A server's name and version, held as two mutable strings.
 */
package uniffi.matrix_sdk

data class ServerVendorInfo(
    var `serverName`: String,
    var `version`: String,
) {
    companion object
}
