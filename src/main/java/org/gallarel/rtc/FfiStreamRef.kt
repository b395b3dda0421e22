package org.gallarel.rtc

/**
 * One member's stream of one kind.
 */
data class FfiStreamRef(
    var `memberId`: String,
    var `kind`: FfiStreamKind,
) {
    companion object
}
