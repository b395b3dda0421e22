/*
 * Mutable record for one tile in a call, combining a member and user with media, speaking,
 * hand-raise and reachability state; data class equality compares all eleven fields.
 */
package org.gallarel.rtc

data class FfiCallTile (
    var `memberId`: kotlin.String, 
    var `kind`: org.gallarel.rtc.FfiTileKind, 
    var `userId`: kotlin.String, 
    var `deviceId`: kotlin.String?, 
    var `hero`: kotlin.Boolean, 
    var `hasVideo`: kotlin.Boolean, 
    var `microphoneMuted`: kotlin.Boolean, 
    var `speaking`: kotlin.Boolean, 
    var `handRaisedAtMs`: kotlin.ULong?, 
    var `handRaisedPosition`: kotlin.UInt?, 
    var `reachable`: kotlin.Boolean
) {
    
    /**
     * Empty companion object, so extension functions can be declared on the type itself.
     */
    companion object
}
