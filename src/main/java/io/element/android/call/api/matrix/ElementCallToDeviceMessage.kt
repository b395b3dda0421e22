/*
 * One to-device message: event type, sender, string content and optional encryption details.
 */
package io.element.android.call.api.matrix

internal data class ElementCallToDeviceMessage(
    val eventType: String,
    val senderId: String,
    val content: String,
    val encryptionInfo: ElementCallEventEncryptionInfo?,
)
