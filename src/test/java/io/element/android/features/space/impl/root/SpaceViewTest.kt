package io.element.android.features.space.impl.root

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class SpaceViewTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    private val state = mutableStateOf(SpaceState(isManageMode = false))
    private val calls = mutableListOf<String>()
    private val noContent = composableLambdaInstance(1, false) { _: Composer, _: Int -> }

    private fun clickable() = composeRoots(activity.window.decorView)
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        .filter { SemanticsActions.OnClick in it.config }

    private fun settle() = repeat(10) { idleUi() }

    @Test
    fun `manage mode swaps the regular content, with the invite's buttons, for the manage content and back`() {
        ShadowChoreographer.setPaused(true)
        activity.setContent {
            SpaceView(
                state.value, { calls += "back" }, { _: Any? -> }, { calls += "accept" }, { calls += "decline" }, { calls += "leave" },
                { calls += "open" }, { calls += "manage" }, { calls += "recommended" }, Modifier, noContent, currentComposer, 0,
            )
        }
        settle()
        clickable().forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertEquals(listOf("accept", "decline"), calls)

        state.value = SpaceState(isManageMode = true)
        settle()
        assertEquals(0, clickable().size)

        state.value = SpaceState(isManageMode = false)
        settle()
        assertEquals(2, clickable().size)
    }
}
