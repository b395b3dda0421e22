/*
 * Asks the backend for its RTC transports string; nothing needs converting.
 */
package org.gallarel.rtc

internal class RtcTransportsMakeCall(
    private val backend: MatrixBackend,
) {
    suspend operator fun invoke(): String =
        backend.rtcTransports()
}
