/*
 * Runs the licences flow as a back stack that starts on the list. The list's callback pushes a
 * details target carrying the clicked item. resolve turns each target into a node through the node
 * factory registered for its class, passing either the callback or the item's Inputs as the only
 * plugin. The node also serves as its view's content and draws the current children with Children.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.licenses.impl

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
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import java.io.Serializable

/** The flow that lists the open source licences: the list, then the details of the one clicked, each built by the graph's node factories. */
class DependenciesFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
) : ParentNode<DependenciesFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    init {
        // The view is handed this node here, so the Content below is what the view draws.
        view.content = this
    }

    /**
     * The back stack starts on LicensesList and is given the build context's saved state map, so a
     * recreated flow can restore its targets.
     */
    constructor(buildContext: BuildContext, plugins: List<Plugin>) :
        this(buildContext, plugins, BackStack(NavTarget.LicensesList, buildContext.savedStateMap), ComposedNodeView())

    private val callback = object : DependencyLicensesListNode.Callback {
        // A push keeps the list under the details, so going back from the details returns to the
        // list.
        override fun onOpenLicense(license: DependencyLicenseItem) = backstack.push(NavTarget.LicenseDetails(license))
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.LicensesList -> create(DependencyLicensesListNode::class.java, buildContext, callback)
        is NavTarget.LicenseDetails -> create(DependenciesDetailsNode::class.java, buildContext, DependenciesDetailsNode.Inputs(navTarget.license))
    }

    private fun create(nodeClass: Class<out Node>, buildContext: BuildContext, plugin: Plugin): Node {
        // The lookup is by Kotlin class. A class with no registered factory ends in the
        // IllegalStateException rather than in a node.
        val factory = bindings(NodeFactoriesBindings::class.java).nodeFactories()[nodeClass.kotlin] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${nodeClass.name}.")
        // The factory gets a one-element plugin list: the callback for the list, or the Inputs for
        // the details.
        return factory.create(buildContext, listOf(plugin))
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1617235433)
        // The body runs unless the flags say nothing changed and the composer is able to skip.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // On restart the low flag bit is set, which forces the body to run again, so the children
        // are redrawn.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    /**
     * Serializable so that the saved state map can hold the stack, including a LicenseDetails
     * together with its Serializable item.
     */
    sealed interface NavTarget : Serializable {
        data object LicensesList : NavTarget

        data class LicenseDetails(val license: DependencyLicenseItem) : NavTarget
    }

    /** The node takes nothing from the graph, so its factory holds no providers. */
    class MetroFactory
}
