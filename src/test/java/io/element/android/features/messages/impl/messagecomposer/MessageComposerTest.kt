/*
 * Renders the message composer view alone in a bare activity, sending into a room built from a
 * SdkStandIn room list service, so a sent message can be read back from that room's timeline. The
 * fields are built in declaration order when the class is constructed. sdkRoom and timeline come
 * from runBlocking calls, and room wraps sdkRoom for me. The presenter comes from the application
 * graph's factory with this client and room, and runs on Dispatchers.Unconfined. The test checks
 * an empty composer, then a typed message, then which command parser and executor the presenter
 * holds.
 */
package io.element.android.features.messages.impl.messagecomposer

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import io.element.android.libraries.architecture.merged.Dispatcher
import io.element.android.libraries.architecture.merged.Printer
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.tests.idleUi
import io.element.android.x.ElementXApplication
import io.element.android.x.di.messageComposerPresenterFactory
import org.robolectric.RuntimeEnvironment
import io.element.android.tests.restartUiDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.FfiConverterTypeRoomListService
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageComposerTest {
    /**
     * Init blocks and property initializers run in declaration order, so the dispatcher is
     * restarted before the activity and the presenter below are built.
     */
    init {
        restartUiDispatcher()
    }

    private val me = "@me:example.org"
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val sdkRoom = runBlocking {
        val service = SdkStandIn.roomListService(me, listOf(StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join))))
        // The room is fetched by the same id as the room passed to the service; the lifted service
        // returns it for that id.
        FfiConverterTypeRoomListService.lift(service).room("!r:example.org")
    }
    private val timeline = runBlocking { sdkRoom.timeline() }
    private val room = JoinedRustRoom(sdkRoom, me)
    /**
     * Overrides nothing; it is only compared by identity against the executor's root.
     */
    private val client = object : MatrixClient {}
    /**
     * With Dispatchers.Unconfined, coroutines the presenter launches start right away on the
     * calling thread, until their first suspension.
     */
    private val presenter = messageComposerPresenterFactory((RuntimeEnvironment.getApplication() as ElementXApplication).appGraph, client, room)
        .create(sdkRoom, CoroutineScope(Dispatchers.Unconfined))

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Exactly one enabled clickable node other than the text field must exist; that holds both
     * when the composer is empty and after typing.
     */
    private fun button() = nodes().single {
        SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && SemanticsProperties.Disabled !in it.config
    }

    @Test
    fun `typed text is sent through the room's timeline and an empty composer sends nothing`() {
        activity.setContent {
            // present is called inside setContent, so the presenter's state is produced within
            // composition.
            MessageComposerViewKt.MessageComposerView(presenter.present(currentComposer, 0), Modifier, currentComposer, 0)
        }
        idleUi()
        // Empty: the button records a voice message; nothing is sent.
        button().config[SemanticsActions.OnClick].action!!.invoke()
        idleUi()
        // No latest event id means nothing reached the timeline.
        assertNull(runBlocking { timeline.latestEventId() })

        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("hello"))
        idleUi()
        button().config[SemanticsActions.OnClick].action!!.invoke()
        idleUi()
        // The !! throws if the send produced no event.
        val sent = runBlocking { timeline.getEventTimelineItemByEventId(timeline.latestEventId()!!) }
        assertEquals(TimelineItemContent.MsgLike("m.room.message", "hello"), sent.content)
        // The room graph's slash-command parser and executor, the executor for this room's client.
        assertEquals(true, presenter.commandParser is Dispatcher)
        // The executor is a Printer whose root is the client and whose accum is the room, in that
        // order.
        assertEquals(listOf(client, room), (presenter.commandExecutor as Printer).let { listOf(it.root, it.accum) })
        // After sending, the field's editable text is cleared to an empty string.
        assertEquals("", nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsProperties.EditableText].text)
    }
}
