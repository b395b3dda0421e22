package io.element.android.call.api.rtc

/** The kind of a media stream. */
public enum class MatrixRtcStreamKind {
    CAMERA,
    SCREEN_SHARE,
}
