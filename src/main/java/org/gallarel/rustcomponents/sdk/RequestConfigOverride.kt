/*
 * Holds optional per-request retry and timeout limits. Its converter handles the nullable
 * RequestConfigOverride? as a whole: one flag byte, 0 for null and 1 for present, then, when
 * present, both fields as optional ULongs.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Replaces, for one request, how often it is retried and how long it may take.
data class RequestConfigOverride(
    var `retryLimit`: ULong?,
    var `timeoutMs`: ULong?,
) {
    companion object
}

public object FfiConverterOptionalTypeRequestConfigOverride : FfiConverterRustBuffer<RequestConfigOverride?> {
    /**
     * A flag byte of 0 means null and stops reading there. Any other byte value is treated as
     * present.
     */
    override fun read(buf: ByteBuffer) =
        if (buf.get().toInt() == 0) null else RequestConfigOverride(FfiConverterOptionalULong.read(buf), FfiConverterOptionalULong.read(buf))

    /**
     * A null override takes only its single flag byte.
     */
    override fun allocationSize(value: RequestConfigOverride?) = if (value == null) 1UL else 19UL

    override fun write(value: RequestConfigOverride?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterOptionalULong.write(value.retryLimit, buf)
            FfiConverterOptionalULong.write(value.timeoutMs, buf)
        }
    }
}
