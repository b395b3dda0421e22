/*
 * Mutable data holder for a stream kind, optional audio and video configs, and two flags.
 */
package org.gallarel.rtc

data class FfiPublishOptions(
    var kind: FfiStreamKind,
    var audio: FfiAudioSourceConfig?,
    var video: FfiVideoSourceConfig?,
    var simulcast: Boolean,
    var muted: Boolean,
) {
    companion object
}
