package org.gallarel.rtc

/**
 * The local member and its published streams.
 */
data class FfiLocalState(
    var `memberId`: String,
    var `streams`: List<FfiStreamState>,
) {
    companion object
}
