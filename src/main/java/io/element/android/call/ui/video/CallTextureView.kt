/*
 * Ties a WebRTC EglRenderer to this TextureView's surface lifecycle. When the surface appears, the
 * renderer is initialised with a plain EGL config and bound to it. When the surface goes away, the
 * renderer is released.
 */
package io.element.android.call.ui.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.EglRenderer
import livekit.org.webrtc.GlRectDrawer

/** A TextureView that draws the frames given to [eglRenderer] while its surface exists. */
class CallTextureView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {
    val eglRenderer = EglRenderer("CallTextureView")

    init {
        surfaceTextureListener = this
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // null means no EGL context is shared with the renderer.
        eglRenderer.init(null, EglBase.CONFIG_PLAIN, GlRectDrawer())
        eglRenderer.createEglSurface(surface)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        eglRenderer.release()
        // Returning true tells the TextureView that it may release the surface itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
