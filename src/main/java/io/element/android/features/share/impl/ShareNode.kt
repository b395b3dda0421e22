@file:OptIn(InternalComposeApi::class)

package io.element.android.features.share.impl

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
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.x.R
import org.gallarel.rustcomponents.sdk.ClientException
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint
import io.element.android.libraries.roomselect.api.RoomSelectMode
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import java.io.Serializable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The share screen: it shows the room picker (through [DefaultRoomSelectEntryPoint]) and shares
 * the incoming content into the rooms picked; then, or when the picker is left, it goes back. A share that
 * failed shows why, and goes back once that is dismissed.
 */
class ShareNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: SharePresenter.Factory.Impl,
    private val roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
) : ParentNode<ShareNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    init {
        view.content = this
    }

    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        presenterFactory: SharePresenter.Factory.Impl,
        roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
    ) : this(buildContext, plugins, presenterFactory, roomSelectEntryPoint, BackStack(NavTarget.RoomSelect, buildContext.savedStateMap), ComposedNodeView())

    /** The root's IncomingShare target data, handed to the node as a plugin. */
    class Inputs(@JvmField val sessionId: String, @JvmField val intentData: ShareIntentData?) : Plugin

    fun inputs(): Inputs = input(Inputs::class.java)

    private val back: () -> Unit = { navigateUp() }

    private val presenter by lazy { presenterFactory.create(inputs().sessionId, inputs().intentData) }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node {
        val callback = object : RoomSelectEntryPoint.Callback {
            override fun onRoomSelected(roomIds: List<String>) {
                val sharing = presenter.share(roomIds)
                lifecycleScope.launch {
                    sharing.join()
                    // A failed share stays, to show why, until the user dismisses it.
                    if (presenter.result?.isFailure != true) navigateUp()
                }
            }

            override fun onCancel() {
                navigateUp()
            }
        }
        val params = RoomSelectEntryPoint.Params(inputs().sessionId, RoomSelectMode.Share, MAX_ROOMS)
        return DefaultRoomSelectEntryPoint.createNode(this, buildContext, params, callback)
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1766227021)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
            val failure = presenter.result?.exceptionOrNull()
            c.startReplaceGroup(-1766227022)
            if (failure != null) {
                val message = (failure as? ClientException.MatrixApi)?.msg ?: failure.message.orEmpty()
                IconKt.ErrorDialog("", message, StringResources_androidKt.stringResource(R.string.action_ok, c), back, c, 0)
            }
            c.endReplaceGroup()
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    sealed interface NavTarget : Serializable {
        data object RoomSelect : NavTarget
    }

    /**
     * One factory class for several graph bindings: it holds two providers, and each reader (the
     * node factories, the search backfill service and worker factories) reads them as the values
     * its branch needs.
     */
    class MetroFactory(@JvmField val presenterFactory: Provider<*>, @JvmField val roomSelectEntryPoint: Provider<*>)

    private companion object {
        // How many rooms one share goes to at most.
        const val MAX_ROOMS = 5
    }
}
