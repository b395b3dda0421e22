package org.gallarel.rtc

/**
 * How this member takes part in hosting media for a session.
 */
sealed class FfiJoinTransport {
    /** Publishes through the given LiveKit service. */
    data class Publish(val livekitServiceUrl: String) : FfiJoinTransport() {
        companion object
    }

    /**
     * Advertised and ReceiveOnly carry no data, so each is one shared instance.
     */
    object Advertised : FfiJoinTransport()

    object ReceiveOnly : FfiJoinTransport()

    companion object
}
