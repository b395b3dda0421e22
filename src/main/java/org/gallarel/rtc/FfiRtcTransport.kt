package org.gallarel.rtc

/**
 * An RTC transport that a homeserver advertises.
 */
sealed class FfiRtcTransport {
    data class LiveKit(val `livekitServiceUrl`: String) : FfiRtcTransport() {
        companion object
    }

    data class Unsupported(val `transportType`: String) : FfiRtcTransport() {
        companion object
    }

    companion object
}
