package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

// Holds a signed-in session's scope around the logged-in flow.
class LoggedInAppScopeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val sessionGraphFactory: Any,
    @JvmField val imageLoaderHolder: Any,
) : Node(buildContext, plugins = plugins) {
    object NavTarget : Parcelable {
        @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(2)
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    /** Holds providers that assisted factories read by field; a third argument, when given, is kept in third. */
    class MetroFactory(
        @JvmField val sessionGraphFactory: Provider<*>,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val third: Provider<*>?,
    ) {
        constructor(sessionGraphFactory: Provider<*>, imageLoaderHolder: Provider<*>) : this(sessionGraphFactory, imageLoaderHolder, null)
    }
}
