package io.element.android.libraries.mediaviewer.impl.viewer

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

// Presents the media viewer. Its one use in the graph hands its factory to the file viewer
// presenter, which takes the context and the session (a room graph's client) from what it builds.
class MediaViewerPresenter(
    val context: Context,
    val coroutineDispatchers: Any,
    val fileSizeFormatter: Any,
    val mxcInput: Any,
    val sessionInput: Any,
) {
    interface Factory {
        class Impl : Factory
    }

    class MetroFactory(
        val context: InstanceFactory<*>,
        @JvmField val coroutineDispatchers: Provider<*>,
        @JvmField val fileSizeFormatter: Provider<*>,
        @JvmField val mxcInput: Provider<*>,
        @JvmField val sessionInput: Provider<*>,
    ) : dev.zacsweers.metro.internal.Factory<Any> {
        override fun invoke(): Any = MediaViewerPresenter(
            context.invoke() as Context,
            coroutineDispatchers.invoke()!!,
            fileSizeFormatter.invoke()!!,
            mxcInput.invoke()!!,
            sessionInput.invoke()!!,
        )
    }
}
