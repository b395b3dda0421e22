/*
 * Drives the security and privacy screen of one joined room inside a bare ComponentActivity under
 * Robolectric, and checks both what the screen renders and what ends up stored on the StandInRoom.
 * The room comes from a room list service made by SdkStandIn and lifted to the SDK type, wrapped
 * in JoinedRustRoom, and passed as the node's only input. The helpers read the semantics nodes of
 * every compose root on the window and click rows by their visible text. Each step therefore waits
 * for the rendered tree to reach a state before it clicks or asserts.
 */
package io.element.android.features.securityandprivacy

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.modality.BuildContext
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.tests.composeRoots
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import org.gallarel.rustcomponents.sdk.FfiConverterTypeRoomListService
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.RoomHistoryVisibility
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The security and privacy screen (its node factory's id 16) over a room that is no space, whose admin is the own user. */
@RunWith(RobolectricTestRunner::class)
class SecurityAndPrivacyTest {
    private val me = "@me:example.org"
    /**
     * The own user is the only member, joined and at power level 100. The test later edits this
     * map in place, so a following change is refused.
     */
    private val stand = StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join), powerLevels = mapOf(me to 100L))
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * The room is taken from the list service by the same id as `stand`, and the own user id goes
     * in twice: once to build the service and once to the room.
     */
    private val room = JoinedRustRoom(FfiConverterTypeRoomListService.lift(SdkStandIn.roomListService(me, listOf(stand))).room(stand.id), me)
    private val node = ShareNodeAssistedFactory.Impl(16, SignedOutNode.MetroFactory(InstanceFactory<Any>(SecurityAndPrivacyPresenter.Factory.Impl())))
        .create(BuildContext.root(null), listOf(SecurityAndPrivacyNode.Inputs(room)))

    init {
        restartUiDispatcher()
        // The content is set only after the UI dispatcher has been restarted.
        activity.setContent { node.View(Modifier) }
    }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Takes the first node with a Text entry equal to `text`. first throws when none matches, so
     * callers wait for the text to show before they call this.
     */
    private fun row(text: String) = nodes().first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }

    /**
     * OnClick is read with get, which throws if the node carries no click action. The `!!` also
     * fails when that action is null.
     */
    private fun click(text: String) = row(text).config[SemanticsActions.OnClick].action!!()

    private fun texts() = nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    @Test
    fun `a room's history visibility shows the room's, a pick is saved, and a change the server refuses shows why`() {
        // Checking that the text is present first keeps row from throwing while the screen loads.
        // Selected falls back to false on nodes that do not carry it.
        waitUntil("the room's history visibility SINCE_SELECTION shows picked") { "SINCE_SELECTION" in texts() && row("SINCE_SELECTION").config.getOrElse(SemanticsProperties.Selected) { false } }
        click("ANYONE")
        waitUntil("the pick ANYONE shows picked") { row("ANYONE").config.getOrElse(SemanticsProperties.Selected) { false } }
        // Picking ANYONE must be stored on the room as WorldReadable.
        assertEquals(RoomHistoryVisibility.WorldReadable, stand.historyVisibility)
        assertTrue(row("ANYONE").config[SemanticsProperties.Selected])

        // With the own user set to Leave, the next change is refused. The join rule then stays
        // null and the error text contains "is not in".
        stand.members[me] = MembershipState.Leave
        click("Knock")
        waitUntil("the refused join rule change shows why") { texts().any { "is not in" in it } }
        assertTrue(texts().any { "is not in" in it })
        assertEquals(null, stand.joinRule)
    }
}
