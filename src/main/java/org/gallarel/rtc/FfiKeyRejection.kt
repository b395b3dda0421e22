/*
 * Lists a closed set of key-rejection reasons, so a when over it can be exhaustive; the mismatch
 * cases carry the values that were compared.
 */
package org.gallarel.rtc

/** Reasons a received key is rejected. */
sealed class FfiKeyRejection {
    object Cleartext : FfiKeyRejection()

    data class SenderMismatch(
        val expected: String,
        val actual: String,
    ) : FfiKeyRejection() {
        companion object
    }

    data class RoomMismatch(val claimed: String) : FfiKeyRejection() {
        companion object
    }

    /**
     * Unlike SenderMismatch, actual is nullable, so this case can be built without an actual
     * device value.
     */
    data class DeviceMismatch(
        val expected: String,
        val actual: String?,
    ) : FfiKeyRejection() {
        companion object
    }

    object UnverifiableDevice : FfiKeyRejection()

    /** The sending device is not cross-signed. */
    object NotCrossSigned : FfiKeyRejection()

    companion object
}
