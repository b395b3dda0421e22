package io.element.android.libraries.pushproviders.unifiedpush.embedded

/**
 * Where the embedded distributor's push gateway and notification server are. Each address is read
 * from a system property, so that runs and tests can point it at another server.
 */
object EmbeddedPushSettings {
    @JvmStatic
    fun gatewayUrl(): String =
        System.getProperty("embedded.push.gateway", "https://push.gateway.example/_matrix/push/v1/notify")

    @JvmStatic
    fun serverUrl(): String =
        System.getProperty("embedded.push.server", "https://push.notifications.example/_matrix/push/v1/notify")
}
