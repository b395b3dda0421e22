/*
 * Describes one event; timeToDecryptMs and ownHomeserver may be null, and the other five fields
 * may not.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_crypto.UtdCause

data class UnableToDecryptInfo(
    var `eventId`: String,
    var `timeToDecryptMs`: ULong?,
    var `cause`: UtdCause,
    var `eventLocalAgeMillis`: Long,
    var `userTrustsOwnIdentity`: Boolean,
    var `senderHomeserver`: String,
    var `ownHomeserver`: String?,
) {
    companion object
}
