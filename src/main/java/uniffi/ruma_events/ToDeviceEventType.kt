/*
 * Lists known to-device event kinds as singleton objects; Custom carries any other kind as a
 * PrivateString handle.
 */
package uniffi.ruma_events

sealed class ToDeviceEventType {
    object Dummy : ToDeviceEventType()
    object RoomKey : ToDeviceEventType()
    object RoomKeyBundle : ToDeviceEventType()
    object RoomKeyRequest : ToDeviceEventType()
    object RoomKeyWithheld : ToDeviceEventType()
    object ForwardedRoomKey : ToDeviceEventType()
    object KeyVerificationRequest : ToDeviceEventType()
    object KeyVerificationReady : ToDeviceEventType()
    object KeyVerificationStart : ToDeviceEventType()
    object KeyVerificationCancel : ToDeviceEventType()
    object KeyVerificationAccept : ToDeviceEventType()
    object KeyVerificationKey : ToDeviceEventType()
    object KeyVerificationMac : ToDeviceEventType()
    object KeyVerificationDone : ToDeviceEventType()
    object RoomEncrypted : ToDeviceEventType()
    object SecretRequest : ToDeviceEventType()
    object SecretSend : ToDeviceEventType()
    object SecretPush : ToDeviceEventType()
    /**
     * This data class holds a reference to the PrivateString rather than a copy, and compares it
     * by identity. Close the handle once, through whoever holds it.
     */
    data class Custom(val `v1`: PrivateString) : ToDeviceEventType()

    companion object
}
