/*
 * Mutable record of one call participant: identities, local and reachable flags, stream states,
 * and an optional hand-raise time in milliseconds with a queue position.
 */
package org.gallarel.rtc

public data class FfiParticipant (
    public var `memberId`: kotlin.String, 
    public var `userId`: kotlin.String, 
    public var `deviceId`: kotlin.String?, 
    public var `isLocal`: kotlin.Boolean, 
    public var `reachable`: kotlin.Boolean, 
    public var `streams`: List<FfiStreamState>, 
    public var `handRaisedAtMs`: kotlin.ULong?, 
    public var `handRaisedPosition`: kotlin.UInt?
) {
    public companion object
}
