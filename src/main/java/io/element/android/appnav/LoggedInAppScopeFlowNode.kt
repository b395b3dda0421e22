/*
 * A parent node with one permanent child, the logged-in flow, which it builds from a session graph
 * made for the session id in its Inputs. The node is its own view's Content, so drawing goes
 * through Content, which shows the permanent model's child. As NodeFactoriesBindings, it hands the
 * graph's factories to nodes that look them up, as LoggedInFlowNode does.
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
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.x.di.DefaultSessionGraphFactory
import kotlin.reflect.KClass

// Holds a signed-in session's scope around the logged-in flow: the session graph, made for the
// session that the root hands in, builds the nodes below it.
class LoggedInAppScopeFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val permanentNavModel: PermanentNavModel<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val sessionGraphFactory: Any,
    @JvmField val imageLoaderHolder: Any,
) : ParentNode<LoggedInAppScopeFlowNode.NavTarget>(permanentNavModel, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content,
    NodeFactoriesBindings {
    /**
     * Kotlin runs init blocks and property initialisers in declaration order, so the view points
     * at this node before graph is made.
     */
    init {
        view.content = this
    }

    constructor(buildContext: BuildContext, plugins: List<Plugin>, sessionGraphFactory: Any, imageLoaderHolder: Any) :
        this(buildContext, plugins, PermanentNavModel(NavTarget, savedStateMap = buildContext.savedStateMap), ComposedNodeView(), sessionGraphFactory, imageLoaderHolder)

    /** The signed-in session that this scope is for. */
    data class Inputs(val sessionId: String) : Plugin

    /**
     * The graph is made once, during construction, so the Inputs must be present when the node is
     * built; the cast fails for any other factory type.
     */
    private val graph = (sessionGraphFactory as DefaultSessionGraphFactory).create(input(Inputs::class.java).sessionId)

    override fun nodeFactories(): Map<KClass<*>, Any> = graph.nodeFactories()

    /**
     * navTarget is ignored because NavTarget is the only target; the child comes from the graph's
     * assisted factory for LoggedInFlowNode, with no plugins.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        (graph.nodeFactories()[LoggedInFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1465211457)
        // The body runs when the changed flags' low two bits are not 2 and shouldExecute agrees;
        // otherwise the group is skipped and keeps what it drew before.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, permanentNavModel, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // When the group read state, the returned scope reruns Content with the same modifier and
        // the force bit set in changed.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    object NavTarget : Parcelable {
        @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(2)
        override fun describeContents() = 0
        /**
         * The object has no fields, so the marker int 1 is all it writes.
         */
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
