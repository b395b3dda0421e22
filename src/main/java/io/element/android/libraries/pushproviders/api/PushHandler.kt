package io.element.android.libraries.pushproviders.api

/**
 * Takes a push received for the registration [clientSecret].
 */
interface PushHandler {
    suspend fun handle(message: ByteArray, clientSecret: String)
}
