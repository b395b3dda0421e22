/*
 * Encodes ServerVendorInfo as two strings back to back, serverName then version. read relies on
 * that order to pass the strings positionally to the constructor, and allocationSize adds both
 * string sizes.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeServerVendorInfo : FfiConverterRustBuffer<ServerVendorInfo> {
    override fun read(buf: ByteBuffer): ServerVendorInfo {
        return ServerVendorInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: ServerVendorInfo) =
        (
            FfiConverterString.allocationSize(value.serverName) +
                FfiConverterString.allocationSize(value.version)
        )

    override fun write(
        value: ServerVendorInfo,
        buf: ByteBuffer,
    ) {
        FfiConverterString.write(value.serverName, buf)
        FfiConverterString.write(value.version, buf)
    }
}
