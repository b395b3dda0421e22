/*
 * Records who sent an event, with their device, key and cross-signing state.
 */
package io.element.android.call.api.matrix

internal data class ElementCallEventEncryptionInfo constructor(
    val senderId: String,
    val senderDeviceId: String?,
    val senderCurve25519Key: String?,
    val isSenderCrossSigned: Boolean?
)
