/*
 * Hosts the flow shown with no signed-in session: a parent node whose back stack holds the one
 * target Root, which resolves to the node the login entry point creates. The public constructor
 * makes the back stack and a ComposedNodeView and passes both to the private one. The init block
 * points the view at this node, and drawing the view then runs Content, which draws the back
 * stack's children.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.children.ChildAwareImpl
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import dev.zacsweers.metro.Provider
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.libraries.designsystem.bridge.ChildrenKt

// The flow shown while no session is signed in.
class NotLoggedInFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val loginEntryPoint: Any,
    @JvmField val imageLoaderHolder: Any,
    @JvmField val analyticsColdStartWatcher: Any,
    @JvmField val featureFlagService: Any,
    @JvmField val announcementService: Any,
) : ParentNode<NotLoggedInFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    /**
     * Without this link the view, already handed to ParentNode, has nothing to draw.
     */
    init {
        view.content = this
    }

    /**
     * The stack starts on Root; savedStateMap lets a saved back stack take its place when the node
     * is rebuilt.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        loginEntryPoint: Any,
        imageLoaderHolder: Any,
        analyticsColdStartWatcher: Any,
        featureFlagService: Any,
        announcementService: Any,
    ) : this(
        buildContext, plugins, BackStack(NavTarget.Root, buildContext.savedStateMap), ComposedNodeView(),
        loginEntryPoint, imageLoaderHolder, analyticsColdStartWatcher, featureFlagService, announcementService,
    )

    // The login flow comes from loginEntryPoint.
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        (loginEntryPoint as DefaultLoginEntryPoint).createNode(this, buildContext)

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1766419337)
        // The body runs unless the low bits of changed read 2 and the composer may skip; when it
        // is skipped, the group keeps its earlier output.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // A returned scope lets Compose rerun this group alone, calling Content again with the low
        // bit set so that rerun is not skipped.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    sealed interface NavTarget : Parcelable {
        object Root : NavTarget {
            /**
             * Root carries no data, so its parcel is a single int, read back through this CREATOR.
             */
            @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(16)
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }
    }

    /**
     * Holds providers that assisted factories read by field. The five-provider form is the one the
     * not-logged-in node is built from; the four-provider forms fill the first four fields in order.
     */
    class MetroFactory(
        @JvmField val loginEntryPoint: Provider<*>,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val analyticsColdStartWatcher: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val announcementService: Provider<*>?,
    ) {
        /**
         * This form leaves announcementService null, so readers of that field must allow for null.
         */
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>) : this(first, second, third, fourth, null)
    }
}
