/*
 * Checks that navigation operations and targets survive a Parcel round trip with equality intact,
 * and how AttachRoomOperation rewrites the back stack states of the elements it is given.
 */
package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import com.bumble.appyx.core.navigation.NavElement
import com.bumble.appyx.core.navigation.NavKey
import com.bumble.appyx.navmodel.backstack.BackStack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class NavTargetParcelTest {
    @Test
    fun `operations and targets come back from a parcel as written`() {
        // A random UUID makes equality after the round trip depend on that field being written and
        // read back too.
        val room = LoggedInFlowNode.NavTarget.Room(null, listOf("example.org"), null, null, null, UUID.randomUUID())
        val values = listOf(
            ReplaceRoot(RootFlowNode.NavTarget.LoggedInFlow("@alice:example.org", 3)),
            ReplaceAllOperation(listOf(RootFlowNode.NavTarget.NotLoggedInFlow(null), RootFlowNode.NavTarget.SplashScreen)),
            AttachRoomOperation(room, true),
            LoggedInFlowNode.NavTarget.Home,
            LoggedInAppScopeFlowNode.NavTarget,
            RootFlowNode.NavTarget.SignedOutFlow("@bob:example.org"),
        )
        for (value in values) {
            assertEquals(value, roundTrip(value))
        }
    }

    @Test
    fun `attaching a room stashes the active target, or keeps only the root below it`() {
        val room = LoggedInFlowNode.NavTarget.Room(null, null, null, null, null, UUID.randomUUID())
        val elements = listOf(
            element(LoggedInFlowNode.NavTarget.Home, BackStack.State.STASHED),
            element(LoggedInFlowNode.NavTarget.RoomDirectory, BackStack.State.ACTIVE),
        )
        // Without clearing, the active RoomDirectory is stashed beneath the new active room; with
        // clearing it is destroyed while the stashed Home root stays.
        val pushed = AttachRoomOperation(room, false).invoke(elements)
        assertEquals(listOf(BackStack.State.STASHED, BackStack.State.STASHED, BackStack.State.ACTIVE), pushed.map { it.targetState })
        val cleared = AttachRoomOperation(room, true).invoke(elements)
        assertEquals(listOf(BackStack.State.STASHED, BackStack.State.DESTROYED, BackStack.State.ACTIVE), cleared.map { it.targetState })
        assertEquals(room, cleared.last().key.navTarget)
    }

    /**
     * Each element starts settled: its from and target states are the same and its operation is
     * Noop.
     */
    private fun element(target: LoggedInFlowNode.NavTarget, state: BackStack.State) =
        NavElement(NavKey(target), state, state, com.bumble.appyx.core.navigation.Operation.Noop())

    private fun roundTrip(value: Parcelable): Any? {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            // The read must start where the write began, hence the rewind to position 0.
            parcel.setDataPosition(0)
            // The test's class loader is passed so the parcelable classes can be found when
            // reading.
            return parcel.readParcelable(javaClass.classLoader)
        } finally {
            // Recycled in finally, so a failed read still returns the parcel to its pool.
            parcel.recycle()
        }
    }
}
