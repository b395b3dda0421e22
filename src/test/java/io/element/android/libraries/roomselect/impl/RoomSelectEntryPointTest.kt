/*
 * Checks that DefaultRoomSelectEntryPoint.createNode fails with a message naming RoomSelectNode
 * when its parent offers no factory for it. Root is that parent: a ParentNode with an empty nav
 * model that hands out its factories map through NodeFactoriesBindings and refuses to build
 * children. callback and params are fixed inputs whose content the test does not read.
 */
package io.element.android.libraries.roomselect.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.EmptyNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint
import io.element.android.libraries.roomselect.api.RoomSelectMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class RoomSelectEntryPointTest {
    private class Root(private val factories: Map<KClass<*>, Any>) :
        ParentNode<Unit>(EmptyNavModel<Unit, Any>(), BuildContext.root(null)), NodeFactoriesBindings {
        /**
         * Errors on any target; the empty nav model gives it none to resolve.
         */
        override fun resolve(navTarget: Unit, buildContext: BuildContext): Node = error("no children")
        override fun nodeFactories() = factories
    }

    private val callback = object : RoomSelectEntryPoint.Callback {
        override fun onRoomSelected(roomIds: List<String>) = Unit

        override fun onCancel() = Unit
    }
    private val params = RoomSelectEntryPoint.Params("@alice:example.org", RoomSelectMode.Forward, 5)

    @Test
    fun `without a factory for the room picker createNode fails and names it`() {
        val error = assertThrows(IllegalStateException::class.java) {
            // An empty map leaves no factory for the lookup to find.
            DefaultRoomSelectEntryPoint.createNode(Root(emptyMap()), BuildContext.root(null), params, callback)
        }
        // The message carries the node class's fully qualified JVM name.
        assertEquals("Cannot find NodeFactory for ${RoomSelectNode::class.java.name}.", error.message)
    }
}
