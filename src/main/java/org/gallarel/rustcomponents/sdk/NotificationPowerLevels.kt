/*
 * Carries a single integer power level for the room in a mutable record.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationPowerLevels (
    var `room`: kotlin.Int
){
    companion object
}
