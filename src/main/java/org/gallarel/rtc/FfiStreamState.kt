package org.gallarel.rtc

/**
 * A published stream and whether it is muted.
 */
data class FfiStreamState(
    var `kind`: FfiStreamKind,
    var `muted`: Boolean,
) {
    companion object
}
