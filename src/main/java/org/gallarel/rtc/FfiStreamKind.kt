package org.gallarel.rtc

/**
 * The kind of a media stream.
 */
enum class FfiStreamKind {
    MICROPHONE, CAMERA, SCREEN_SHARE;

    companion object
}
