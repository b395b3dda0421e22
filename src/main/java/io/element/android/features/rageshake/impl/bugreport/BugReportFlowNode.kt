/*
 * Hosts the bug report screen as the single child of a back stack whose only target type is Root.
 * The public constructor makes the back stack from saved state and a fresh ComposedNodeView; the
 * private one hands that view this node as its content, so drawing the view calls Content, which
 * renders the back stack's children. Each child is made by resolve, which fetches the node factory
 * registered for BugReportNode from the graph's bindings.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.rageshake.impl.bugreport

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
import io.element.android.appnav.ComposedNodeView
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.designsystem.bridge.ChildrenKt

/** The bug report flow: it shows the bug report screen, built by the graph's node factory. */
class BugReportFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
) : ParentNode<BugReportFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    init {
        // This must be set before the view draws, as Content is the view's only way to reach the
        // children.
        view.content = this
    }

    constructor(buildContext: BuildContext, plugins: List<Plugin>) :
        this(buildContext, plugins, BackStack(NavTarget.Root, buildContext.savedStateMap), ComposedNodeView())

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node {
        // navTarget is not read, so every target gets a BugReportNode. A missing factory becomes
        // the IllegalStateException below, and an entry that is not an AssistedNodeFactory makes
        // the cast throw.
        val factory = bindings(NodeFactoriesBindings::class.java).nodeFactories()[BugReportNode::class] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${BugReportNode::class.java.name}.")
        // The child is built with no plugins of its own.
        return factory.create(buildContext, emptyList())
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1021784350)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    sealed interface NavTarget : Parcelable {
        object Root : NavTarget {
            /**
             * createFromParcel returns the existing object, so restored state refers to the same
             * Root rather than a new instance.
             */
            @JvmField val CREATOR = object : Parcelable.Creator<Root> {
                override fun createFromParcel(source: Parcel) = Root
                override fun newArray(size: Int) = arrayOfNulls<Root>(size)
            }
            override fun describeContents() = 0
            /**
             * Root carries no data, so nothing is written and describeContents reports no special
             * content.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = Unit
        }
    }
}
