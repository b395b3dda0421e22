package io.element.android.libraries.pushproviders.unifiedpush.embedded

import kotlinx.serialization.Serializable

/**
 * One line of the notification server's JSON stream.
 */
@Serializable
data class NtfyEvent(
    val id: String? = null,
    val event: String? = null,
    val topic: String? = null,
    val message: String? = null,
    val encoding: String? = null,
)
