package org.gallarel.rtc

/**
 * One reaction kind.
 */
data class FfiReactionKind(
    var name: String,
    var emoji: String,
    /** Optional sound name for this kind. */
    var sound: String?,
) {
    /**
     * Empty, but extension functions can be declared on FfiReactionKind.Companion.
     */
    companion object
}
