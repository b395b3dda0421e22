package io.element.android.call.ui.video

import io.element.android.call.api.rtc.MatrixRtcVideoFrame

/** The renderer attached to a video tile and the latest frame it was given, guarded by [lock]. */
class RendererHandle {
    val lock = Any()
    var renderer: CallTextureView? = null
    var lastFrame: MatrixRtcVideoFrame? = null
}
