/*
 * Robolectric tests that invoke call-screen lambda objects directly, passing their captured values
 * and the current composer, then check the semantics tree, the clipboard, the sheet anchors and
 * AsyncAction state. Each test gets a fresh ComponentActivity, and idleUi lets composition settle
 * before any node is read. The node helpers semanticsNodes, tagged and texts, and the state
 * builder callScreenState, are declared in HeroSpotlightTest.kt in the same package. The resend
 * tests run under runBlocking. They record the action's value while the resolver runs, which shows
 * the order of writes: Loading first, then the result.
 */
package io.element.android.call.ui

import android.content.ClipboardManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import io.element.android.features.messages.impl.crypto.sendfailure.resolve.VerifiedUserSendFailureResolver
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElementCallScreenLambdasTest {
    /**
     * setup() drives the activity through create, start and resume, so setContent can attach a
     * Compose root to it.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Receives whatever the state built by callScreenState sends to its eventSink.
     */
    private val events = mutableListOf<ElementCallScreenEvent>()

    init {
        // Runs in the constructor, so it happens once per test before any setContent, since JUnit
        // creates a new instance for each test method.
        restartUiDispatcher()
    }

    @Test
    fun `the screen lambda draws the top bar over its scrim and the recovery key that a click copies`() {
        activity.setContent {
            // Two overloads with the same name: the first draws the top bar from a state titled
            // "Room", and the second draws the key text with a click action.
            ElementCallScreenKtExternalSyntheticLambda10(16f, callScreenState(events)).invoke(currentComposer, 0)
            ElementCallScreenKtExternalSyntheticLambda10(8f, 0, "EsT0 k3y").invoke(currentComposer, 0)
        }
        idleUi()

        val nodes = semanticsNodes(activity)
        // tagged uses single, so this fails if the title tag is missing or appears twice, besides
        // checking the text.
        assertEquals(listOf("Room"), nodes.tagged("element_call_top_bar_title").config[SemanticsProperties.Text].map { it.text })
        // Finds the one node whose whole text is the key and runs its click action; single throws
        // if no node or more than one node matches.
        nodes.single { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("EsT0 k3y") }.config[SemanticsActions.OnClick].action!!.invoke()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // The first item of Robolectric's primary clip holds what the click put on the clipboard.
        assertEquals("EsT0 k3y", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    private fun anchors(sheet: SheetState, peek: Float, size: IntSize) =
        ElementCallScreenKtExternalSyntheticLambda10(sheet, peek).invoke(size, Constraints(maxHeight = 1000)) as Pair<DraggableAnchors<SheetValue>, SheetValue>

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun `the sheet anchors follow the sheet's size and its value moves to an anchor that exists`() {
        // Worked numbers with height 1000, a 400 px sheet and a 100 px peek: partly expanded sits
        // at 1000 - 100 = 900, expanded at 1000 - 400 = 600, and hidden at 1000.
        val (anchors, value) = anchors(SheetState(false, { 56f }, { 125f }, SheetValue.PartiallyExpanded, { true }, false), 100f, IntSize(300, 400))
        assertEquals(900f, anchors.positionOf(SheetValue.PartiallyExpanded))
        assertEquals(600f, anchors.positionOf(SheetValue.Expanded))
        assertEquals(1000f, anchors.positionOf(SheetValue.Hidden))
        // The initial PartiallyExpanded value has an anchor, so it stays.
        assertEquals(SheetValue.PartiallyExpanded, value)

        // A sheet as tall as its peek, with no partly expanded state, has only the hidden anchor.
        val (onlyHidden, moved) = anchors(SheetState(true, { 56f }, { 125f }, SheetValue.Expanded, { true }, false), 100f, IntSize(300, 100))
        assertEquals(1, onlyHidden.size)
        // The initial Expanded value has no anchor in this set, so it moves to Hidden.
        assertEquals(SheetValue.Hidden, moved)
    }

    @Test
    fun `the tile lambda restarts the name pill, the room options, the poll title and the dialog action`() {
        var clicks = 0
        // Wraps a plain function that calls TextKt.Text with the composer, so it can fill the
        // composable content slot of the second overload.
        val content = ComposableLambdaImpl(1, true, { c: Composer, _: Int -> TextKt.Text("options", Modifier, c, 0) })
        activity.setContent {
            Column {
                // The pill shows "m" while its test tag keeps the whole id "m|PERSON", as the
                // asserts below show.
                CallTileLambda1(CallTileData("m|PERSON", false, false), Modifier, true, 0, 0, 0).invoke(currentComposer, 0)
                CallTileLambda1("Address", true, content, 0, 0).invoke(currentComposer, 0)
                CallTileLambda1("Lunch?", true, Modifier, 0, 0).invoke(currentComposer, 0)
                // The click callback increments clicks, and the assert at the end counts it.
                CallTileLambda1("Cancel", { clicks++ }, false, 0, 0, 3).invoke(currentComposer, 0)
            }
        }
        idleUi()

        val nodes = semanticsNodes(activity)
        // Text order follows the Column order, with the wrapped "options" content coming after
        // "Address".
        assertEquals(listOf("m", "Address", "options", "Lunch?", "Cancel"), nodes.texts())
        // Called for its check alone: tagged throws unless exactly one node carries this tag.
        nodes.tagged("element_call_name_pill_m|PERSON")
        nodes.single { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("Cancel") }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
    }

    /**
     * Both calls return the same fixed result and, while running, append seen() to during, which
     * captures the action state as it was at the moment of the call.
     */
    private class Resolver(val result: Result<Unit>, val seen: () -> AsyncAction<Unit>) : VerifiedUserSendFailureResolver {
        val during = mutableListOf<AsyncAction<Unit>>()
        override suspend fun resend() = result.also { during += seen() }
        override suspend fun resolveAndResend() = result.also { during += seen() }
    }

    @Test
    fun `resending reports loading, then the resolver's success or failure`() = runBlocking {
        // Starting from a Failure shows the earlier value being replaced.
        val action = mutableStateOf<AsyncAction<Unit>>(AsyncAction.Failure(Exception("earlier")))
        val resolver = Resolver(Result.success(Unit)) { action.value }
        resendFailedMessage(action, mutableStateOf(resolver))
        // A single Loading entry means the state was set to Loading before resend ran, and resend
        // ran once.
        assertEquals(listOf(AsyncAction.Loading), resolver.during)
        assertEquals(AsyncAction.Success(Unit), action.value)

        val error = IllegalStateException("identity changed")
        resolveAndResendFailedMessage(action, mutableStateOf(Resolver(Result.failure(error)) { action.value }))
        // A failed Result is stored as a Failure carrying the same exception.
        assertEquals(AsyncAction.Failure(error), action.value)
    }

    @Test
    fun `without a resolver nothing is reported, and a timeout is reported and thrown on`() = runBlocking {
        // Starting from Success makes any write visible.
        val action = mutableStateOf<AsyncAction<Unit>>(AsyncAction.Success(Unit))
        resendFailedMessage(action, mutableStateOf(null))
        assertEquals(AsyncAction.Success(Unit), action.value)

        // withTimeout expiring on a 1000 ms delay after 1 ms yields a genuine
        // TimeoutCancellationException instance to throw.
        val timeout = runCatching { withTimeout(1) { delay(1000) } }.exceptionOrNull() as TimeoutCancellationException
        val slow = object : VerifiedUserSendFailureResolver {
            // Throws instead of returning a Result, which exercises the thrown-exception path.
            override suspend fun resend(): Result<Unit> = throw timeout
            override suspend fun resolveAndResend(): Result<Unit> = throw timeout
        }
        val thrown = runCatching { resolveAndResendFailedMessage(action, mutableStateOf(slow)) }.exceptionOrNull()
        // Identity comparison checks that the exact exception is rethrown, and the next line
        // checks that it is also stored as a Failure.
        assertTrue(thrown === timeout)
        assertEquals(AsyncAction.Failure(timeout), action.value)
    }
}
