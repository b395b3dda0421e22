/*
 * Starts PinUnlockActivity on its own under Robolectric with the PIN "1234" already created. It
 * types into the activity's one editable field through the Compose SetText action. isFinishing
 * tells whether the activity let the user through. The app graph's PIN code manager and session
 * store show what a wrong or right entry left behind. The second test writes a session row
 * straight into SessionDatabase so that there is a session to sign out.
 */
package io.element.android.features.lockscreen.impl.unlock.activity

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.composeRoots
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.ElementXApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinUnlockActivityTest {
    /**
     * The application Robolectric creates for the test; its graph gives the PIN manager and the
     * session store.
     */
    private val app = RuntimeEnvironment.getApplication() as ElementXApplication
    private val pinCodeManager by lazy { app.appGraph.defaultPinCodeManagerProvider() }

    private fun start(): PinUnlockActivity {
        // The PIN is created before the activity is built, so the activity opens on PIN entry.
        pinCodeManager.createPinCode("1234")
        restartUiDispatcher()
        return Robolectric.buildActivity(PinUnlockActivity::class.java).setup().get()
    }

    /**
     * Nodes from every Compose root under the window, with merging on, so a control's children's
     * texts count as the control's.
     */
    private fun PinUnlockActivity.nodes() = composeRoots(window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Nodes without a Text property give no strings.
     */
    private fun PinUnlockActivity.texts() = nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun PinUnlockActivity.type(pin: String) {
        // Waits, since the entry may not yet be composed when the activity is first resumed.
        waitUntil("the PIN entry shows") { nodes().any { SemanticsActions.SetText in it.config } }
        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(pin))
        idleUi()
    }

    @Test
    fun `the PIN unlock screen counts a wrong PIN, and the right one unlocks`() {
        val activity = start()
        assertTrue("Enter your PIN" in activity.texts())
        // The PIN entry is masked.
        assertTrue(activity.nodes().single { SemanticsActions.SetText in it.config }.config.contains(SemanticsProperties.Password))
        activity.type("1111")
        // One wrong entry leaves 2 of the 3 attempts and keeps the activity open.
        assertTrue("Wrong PIN. Attempts left: 2" in activity.texts())
        assertFalse(activity.isFinishing)
        activity.type("1234")
        assertTrue(activity.isFinishing)
        // The right PIN finishes the activity and resets the attempts to 3.
        assertEquals(3, pinCodeManager.getRemainingPinCodeAttemptsNumber())
    }

    @Test
    fun `after the last wrong PIN the PIN is forgotten and the stored sessions are signed out`() {
        // One session row bound through ? placeholders: user id, a token-valid flag of 1,
        // homeserver, access token and device id.
        SessionDatabase(app).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>("@alice:example.org", 1, "example.org", "token", "DEVICE"),
        )
        val activity = start()
        // Three wrong entries use up every attempt.
        for (pin in listOf("0000", "0001", "0002")) activity.type(pin)
        waitUntil("the activity finishes once the sessions are signed out") { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The PIN no longer verifies, and the store lists no user ids, so the inserted session is
        // gone.
        assertFalse(pinCodeManager.verifyPinCode("1234"))
        assertEquals(emptyList<String>(), app.appGraph.databaseSessionStoreProvider().userIds())
    }
}
