/*
 * Holds the mutable settings for joining an RTC session; transport, kind, keep-alive, sticky
 * duration and encryption have no defaults and must be passed, even as null.
 */
package org.gallarel.rtc

/**
 * Parameters for joining an RTC session.
 */
data class FfiJoinSessionParams(
    var applicationSlotId: String? = null,
    var transport: FfiJoinTransport,
    var kind: FfiCallKind,
    var keepAliveTimeoutMs: ULong?,
    var stickyDurationMs: ULong?,
    var degradedLifetimeMs: ULong? = null,
    var encryptionConfig: FfiEncryptionConfig?,
    var reactions: FfiReactionsConfig? = null,
) {
    companion object
}
