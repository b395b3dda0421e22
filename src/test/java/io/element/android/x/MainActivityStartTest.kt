package io.element.android.x

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.RootFlowNode
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, with Robolectric as its host: the application builds the graph, MainActivity
 * shows MainNode, and MainNode the root node that the graph's node factories build. It also writes
 * the screen to target/start-screen.png and prints the root's navigation target (the README's
 * start command runs this test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {
    private fun shown(node: ParentNode<*>) =
        node.children.value.values.mapNotNull { (it as? ChildEntry.Initialized)?.node }

    @Test
    fun `the app starts on the root node, which shows the not-logged-in flow when no session is stored`() {
        restartUiDispatcher()
        val application = RuntimeEnvironment.getApplication() as ElementXApplication
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUi()

        val root = shown(activity.mainNode).single() as RootFlowNode
        // The session store reads its database off the main thread: let the UI settle until the
        // root leaves its splash target (two seconds at most).
        var targets = root.children.value.keys.map { it.navTarget }
        repeat(100) {
            if (targets != listOf(RootFlowNode.NavTarget.SplashScreen)) return@repeat
            Thread.sleep(20)
            idleUi()
            targets = root.children.value.keys.map { it.navTarget }
        }
        println("Root navigation target: ${targets.joinToString()}")
        assertEquals(listOf(RootFlowNode.NavTarget.NotLoggedInFlow(null)), targets)
        // The graph injected the application: its SDK metadata is set.
        assertNotNull(application.sdkMetadata)

        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
