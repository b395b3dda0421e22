/*
 * Tests how a stored session is restored and how its sync recovers from errors. The first test
 * seeds an access token and a session row, launches the main activity and waits for the root,
 * app-scope and logged-in flow nodes to show. It then checks the restored client's device id and
 * records the presenter's spinner flag through snapshot apply notifications while a failed sync
 * recovers. The second test builds the client and a SyncOrchestrator directly on runTest's virtual
 * clock and times each restart against the scheduler. The two tests share only the companion's
 * user ids.
 */
package io.element.android.appnav.session

import androidx.compose.runtime.snapshots.Snapshot
import io.element.android.tests.shown
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.libraries.matrix.api.sync.SyncState
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The session's client and its sync, as the app restores a stored session. */
@RunWith(RobolectricTestRunner::class)
class SessionSyncTest {
    @Test
    fun `a stored session's client is restored through the SDK, its sync starts, and restarts after an error while the logged-in node shows the spinner`() {
        // Registers the same token string that the session row below stores, before the activity
        // reads that row.
        SdkStandIn.addAccessToken(ALICE, "token of alice")
        // Writes the row with bound arguments; its device id "DEVICE" is what the restored client
        // is checked for later.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var loggedIn: LoggedInFlowNode
        // The node tree builds asynchronously, so this is polled. The let yields Unit, so the
        // check turns true only once the app-scope node shows and its single logged-in child has
        // been assigned; until then it yields null.
        waitUntil("the stored session's logged-in flow shows") {
            val root = shown(activity.mainNode).single() as RootFlowNode
            val scope = shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().singleOrNull()
            scope?.let { loggedIn = shown(it).single() as LoggedInFlowNode } != null
        }
        // The inner SDK client's device id must equal the stored row's, which shows the session
        // came from the database.
        val client = loggedIn.matrixClient as RustMatrixClient
        assertEquals("DEVICE", client.innerClient.session().deviceId)
        val presenter = shown(loggedIn).filterIsInstance<LoggedInNode>().single().presenter as LoggedInPresenter
        // Sync starts asynchronously, so its state is polled; once it runs, the spinner must be
        // hidden.
        waitUntil("the session's sync runs") { client.syncService.syncState.value == SyncState.Running }
        assertEquals(false, presenter.showSyncSpinner.value)

        // The sync breaks and its first restart (after 1 s) is refused; the next one (2 s later) runs.
        // The logged-in node shows the spinner meanwhile (its animation runs the clock on, so the
        // whole wait passes within one idle).
        val spinner = mutableListOf<Boolean>()
        // Reads the flag inside the observer, so each applied change is recorded in order; one
        // show and one hide give [true, false].
        val observer = Snapshot.registerApplyObserver { changed, _ -> if (presenter.showSyncSpinner in changed) spinner += presenter.showSyncSpinner.value }
        SdkStandIn.failSync(ALICE, refusedStarts = 1)
        // Both parts are needed: Running could be seen before the hide is applied, and two
        // recorded changes alone don't show that the sync ran again.
        waitUntil("the sync runs again after the refused restart, the spinner shown and hidden") { client.syncService.syncState.value == SyncState.Running && spinner.size == 2 }
        // Stops the recording, so the list holds only the changes caused by this failure.
        observer.dispose()
        assertEquals(listOf(true, false), spinner)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun `a failing sync restarts after 1, 2, 4 s, and after 30 s of running the back-off starts over`() = runTest {
        SdkStandIn.addAccessToken(BOB, "token of bob")
        // The client's coroutines run in backgroundScope, so they share runTest's virtual clock
        // and are cancelled when the test body ends.
        val client = RustMatrixClient(Client.restore(Session("token of bob", null, BOB, "D", "example.org", null, SlidingSyncVersion.NATIVE)), backgroundScope)
        val state = client.syncService.syncState
        SyncOrchestrator(client, null, null, null, null).start()
        // runCurrent runs the queued sync start without moving the clock, so Running is reached at
        // virtual time zero.
        runCurrent()
        assertEquals(SyncState.Running, state.value)

        // The sync breaks and its next two starts are refused: the restarts come at 1, 3 and 7 s.
        SdkStandIn.failSync(BOB, refusedStarts = 2)
        runCurrent()
        // Measured from here because the runCurrent above did not advance the clock.
        val start = testScheduler.currentTime
        // At 6 999 ms the refused restarts at 1 000 and 3 000 ms have passed but the accepted one
        // at 7 000 ms has not, so the state must still be Error.
        testScheduler.advanceTimeBy(6_999)
        runCurrent()
        assertEquals(SyncState.Error, state.value)
        // The final millisecond lands exactly on 7 000 ms, which pins the accepted restart to 1 +
        // 2 + 4 s after the failure.
        testScheduler.advanceTimeBy(1)
        runCurrent()
        assertEquals(7_000L, testScheduler.currentTime - start)
        assertEquals(SyncState.Running, state.value)

        // Once it has run for 30 s, a new error is retried after 1 s again.
        testScheduler.advanceTimeBy(30_001)
        // The sync has now run for 30 001 ms, just past 30 s, so a retry 1 000 ms after this
        // failure must already succeed.
        SdkStandIn.failSync(BOB)
        runCurrent()
        testScheduler.advanceTimeBy(1_000)
        runCurrent()
        assertEquals(SyncState.Running, state.value)
    }

    /**
     * Separate user ids keep each test's token and sync failure on its own session.
     */
    private companion object {
        const val ALICE = "@alice:example.org"
        const val BOB = "@bob:example.org"
    }
}
