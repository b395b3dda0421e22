/*
 * Runs folder browsing as a parent node with a back stack. It starts at Root, whose folder path
 * comes from the flow's Inputs. Each target resolves to a folder or file node built through the
 * graph's node factories. Folder nodes get this flow's callback, which pushes a Folder target for
 * a directory and a File target otherwise, so going deeper adds entries to the stack. Content
 * draws the back stack's current children.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.viewfolder.impl.root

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
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import java.io.File
import java.io.Serializable

/** The flow that browses a folder (its inputs name the root) and its files, each screen built by the graph's node factories. */
class ViewFolderFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
) : ParentNode<ViewFolderFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    init {
        view.content = this
    }

    /**
     * The back stack starts at Root and is given the saved state map, so the stack can be
     * restored; this is why the targets are Serializable.
     */
    constructor(buildContext: BuildContext, plugins: List<Plugin>) :
        this(buildContext, plugins, BackStack(NavTarget.Root, buildContext.savedStateMap), ComposedNodeView())

    /** The root folder to browse, handed to the flow as a plugin. */
    class Inputs(@JvmField val rootPath: String) : Plugin

    private val callback = object : ViewFolderNode.Callback {
        // For example, clicking the folder logs under /data pushes Folder(/data/logs), and
        // clicking a.txt there then pushes File(/data/logs/a.txt, a.txt).
        override fun onItemClick(item: File) =
            backstack.push(if (item.isDirectory) NavTarget.Folder(item.path) else NavTarget.File(item.path, item.name))
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // Root rereads the flow's Inputs each time it is resolved; the file target gets no
        // callback, since a file view has no items to click.
        NavTarget.Root -> create(ViewFolderNode::class.java, buildContext, ViewFolderNode.Inputs(input(Inputs::class.java).rootPath), callback)
        is NavTarget.Folder -> create(ViewFolderNode::class.java, buildContext, ViewFolderNode.Inputs(navTarget.path), callback)
        is NavTarget.File -> create(ViewFileNode::class.java, buildContext, ViewFileNode.Inputs(navTarget.path, navTarget.name))
    }

    private fun create(nodeClass: Class<out Node>, buildContext: BuildContext, vararg plugins: Plugin): Node {
        // Looks the factory up by the node's Kotlin class; a class with no registered factory
        // throws with the class name rather than returning null.
        val factory = bindings(NodeFactoriesBindings::class.java).nodeFactories()[nodeClass.kotlin] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${nodeClass.name}.")
        return factory.create(buildContext, plugins.toList())
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1410336394)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    sealed interface NavTarget : Serializable {
        data object Root : NavTarget

        data class Folder(val path: String) : NavTarget

        data class File(val path: String, val name: String) : NavTarget
    }

    /** The node takes nothing from the graph, so its factory holds no providers. */
    class MetroFactory
}
