package org.gallarel.rtc

/**
 * Media key settings of a call; null leaves the default.
 */
data class FfiEncryptionConfig(
    var `delayBeforeUseMs`: ULong?,
    var `keyRotationGracePeriodMs`: ULong?,
    var `maxKeyLifetimeMs`: ULong?,
    var `manageMediaKeys`: Boolean?,
    var `requireCrossSignedSender`: Boolean?,
) {
    companion object
}
