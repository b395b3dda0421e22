/*
 * Checks the PIN lock of a signed-in app under Robolectric. The activity controller is paused and
 * stopped, then restarted and resumed, to act out leaving and returning to the app. The PIN is
 * typed in one go through the Compose SetText action of the single password field. Each test
 * checks what is shown through app.texts() and the navigation stack through app.targets(). It then
 * checks what is stored through the app graph's PIN code manager, session store and lock screen
 * service. The PIN is created either directly through the manager or through the settings setup,
 * and the settings setup also decides whether a biometric button is offered.
 */
package io.element.android.features.lockscreen.impl

import android.hardware.biometrics.BiometricPrompt
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.tests.SignedInApp
import io.element.android.tests.composeRoots
import io.element.android.tests.idleUi
import io.element.android.tests.waitUntil
import io.element.android.x.ElementXApplication
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBiometricPrompt

/** The app's lock as a signed-in user meets it: MainActivity sent to the background and brought back, with and without a PIN. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts from its own
     * signed-in app; every helper below reads this one.
     */
    private val app = SignedInApp()
    /**
     * A getter, so the application's graph is looked up again on each use rather than captured
     * once.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph

    /**
     * Locked means only that the "Enter your PIN" prompt is among the shown texts.
     */
    private fun locked() = "Enter your PIN" in app.texts()

    /**
     * Matches by suffix: shows("Hello") is true for any shown text that ends in Hello, not only
     * for an exact "Hello".
     */
    private fun shows(text: String) = app.texts().any { it.endsWith(text) }

    // Android stops the activity as the app goes to the background, and restarts it as it comes back.
    private fun toBackgroundAndBack() {
        // Pause before stop, and restart before resume, is the order Android drives an activity
        // through; the idle pass between lets work posted on the stop run before the activity
        // returns.
        app.controller.pause().stop()
        idleUi()
        app.controller.restart().resume()
        // Several idle passes, since one pass can post more UI work that only a later pass runs.
        repeat(5) { idleUi() }
    }

    private fun type(pin: String) {
        // single() throws unless exactly one password node is shown, so this only works while the
        // PIN entry is on screen.
        app.nodes().single { SemanticsProperties.Password in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(pin))
        repeat(5) { idleUi() }
    }

    // Home, with the PIN set once the app has shown it.
    private fun homeThenPin() {
        waitUntil("the home list shows Alpha") { "Alpha" in app.texts() }
        // "1234" is the PIN the tests later type as the right one.
        graph.defaultPinCodeManagerProvider().createPinCode("1234")
    }

    @Test
    fun `with no PIN the app comes back as it was, with one it asks for it, counts a wrong one, and the right one shows the room left`() {
        // The user's Join membership is what puts Alpha in the home list.
        val alpha = StandInRoom("!a:example.org", "Alpha", mapOf(app.userId to MembershipState.Join))
        SdkStandIn.addRoom(app.userId, alpha)
        alpha.addMessage("@bob:example.org", "Hello")
        waitUntil("the home list shows Alpha") { "Alpha" in app.texts() }
        app.click { "Alpha" in app.texts(it) }
        waitUntil("the room Alpha shows Hello") { shows("Hello") }
        // No PIN exists yet, so coming back must not show the lock.
        toBackgroundAndBack()
        assertFalse(locked())

        homeThenPin()
        toBackgroundAndBack()
        waitUntil("the app comes back locked") { locked() }
        assertTrue(locked())
        // One wrong entry leaves 2 attempts, so three are allowed in all.
        type("1111")
        assertTrue("Wrong PIN. Attempts left: 2" in app.texts())
        assertTrue(locked())
        type("1234")
        assertFalse(locked())
        // The top navigation target is still the room, so unlocking returns to the screen left
        // rather than to home.
        assertTrue(app.targets().last() is LoggedInFlowNode.NavTarget.Room)
        assertTrue(shows("Hello"))
        // The right PIN resets the remaining attempts from 2 back to 3.
        assertEquals(3, graph.defaultPinCodeManagerProvider().getRemainingPinCodeAttemptsNumber())
    }

    @Test
    fun `locked inside a room, back and the room's texts stay under the lock, and the right PIN returns to the room`() {
        // Here the PIN exists before the room is opened.
        SdkStandIn.addRoom(app.userId, StandInRoom("!a:example.org", "Alpha", mapOf(app.userId to MembershipState.Join)).apply { addMessage("@bob:example.org", "Hello") })
        homeThenPin()
        app.click { "Alpha" in app.texts(it) }
        waitUntil("the room Alpha shows Hello") { shows("Hello") }
        repeat(2) { toBackgroundAndBack() }
        waitUntil("the app comes back locked over the room") { locked() }
        // Under the lock, neither the room's message nor its name may be anywhere in the semantics
        // texts.
        assertFalse(shows("Hello") || "Alpha" in app.texts())
        // Back on the lock does not dismiss it, and the room stays on top of the stack behind it.
        app.activity.onBackPressedDispatcher.onBackPressed()
        repeat(5) { idleUi() }
        assertTrue(locked())
        assertTrue(app.targets().last() is LoggedInFlowNode.NavTarget.Room)
        type("1234")
        assertTrue(shows("Hello"))
        app.activity.onBackPressedDispatcher.onBackPressed()
        // A stack of size 1 means the room was popped and only home is left.
        waitUntil("back leaves the room for home") { app.targets().size == 1 }
        assertEquals(listOf(LoggedInFlowNode.NavTarget.Home), app.targets())
    }

    @Test
    fun `the last wrong PIN signs the session out, and the PIN and the lock go with it`() {
        SdkStandIn.addRoom(app.userId, StandInRoom("!a:example.org", "Alpha", mapOf(app.userId to MembershipState.Join)))
        homeThenPin()
        toBackgroundAndBack()
        waitUntil("the app comes back locked") { locked() }
        // Three wrong PINs use up all three attempts.
        for (pin in listOf("0000", "0001", "0002")) type(pin)
        // Signing out does not happen at once, so wait until the session store is empty and the
        // lock service reports unlocked.
        waitUntil("the last wrong PIN signs the session out and unlocks the app") { graph.databaseSessionStoreProvider().userIds().isEmpty() && !graph.lockScreenService().isLocked.value }
        assertEquals(emptyList<String>(), graph.databaseSessionStoreProvider().userIds())
        assertFalse(graph.lockScreenService().isLocked.value)
        // Mode 0 is MODE_PRIVATE; the lock screen's preferences file must hold no entries
        // afterwards.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("lock_screen", 0).all.isEmpty())
        assertFalse(locked())
    }

    private fun click(text: String) {
        // Wait first, since the control may not be composed yet when the previous step returns.
        waitUntil("\"$text\" shows") { text in app.texts() }
        app.click { text in app.texts(it) }
    }

    // The setup from the settings: the PIN typed twice a digit at a time, then biometric unlock allowed or skipped.
    private fun setPin(biometric: String) {
        // Each of the two rounds types "1", "12", "123", "1234" and then waits for the prompt that
        // follows it.
        for (next in listOf("Confirm your PIN", "Unlock with biometrics?")) {
            for (digits in 1..4) app.type("setup_pin", "1234".take(digits))
            waitUntil("the PIN setup asks \"$next\"") { next in app.texts() }
        }
        // The label of the biometric choice: "Allow" or "Skip".
        click(biometric)
        waitUntil("the PIN is set and the lock screen settings show Change PIN") { "Change PIN" in app.texts() }
    }

    /**
     * The current text of the password field, or null when it has none; used to compare the entry
     * before and after a prompt.
     */
    private fun entry() = app.nodes().single { SemanticsProperties.Password in it.config }.config.getOrNull(SemanticsProperties.EditableText)

    private fun promptAnd(answer: () -> Unit) {
        // The prompt must be current after the tap, so the shadow calls in answer have a session
        // to complete.
        app.clickTag("biometric_unlock")
        idleUi()
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        answer()
        repeat(5) { idleUi() }
    }

    @Test
    fun `biometric unlock allowed at the setup is offered, a prompt error leaves the PIN entry, its success shows the screen left, and skipped none is offered`() {
        app.clickTag("settings")
        click("Screen lock")
        setPin("Allow")
        toBackgroundAndBack()
        waitUntil("the app comes back locked") { locked() }
        // A partial entry of "12", so that leaving the PIN entry alone after a failed prompt can
        // be checked.
        type("12")
        val before = entry()
        promptAnd { ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_CANCELED, "Cancelled") }
        assertTrue(locked())
        // A cancelled prompt neither unlocks nor changes what was typed.
        assertEquals(before, entry())
        promptAnd { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        assertFalse(locked())
        // Unlocking returns to the lock screen settings, where "Change PIN" shows.
        assertTrue("Change PIN" in app.texts())


        click("Change PIN")
        // Setting the PIN again with Skip turns biometric unlock off.
        setPin("Skip")
        toBackgroundAndBack()
        waitUntil("the app comes back locked with no biometric unlock allowed") { locked() }
        // With biometrics skipped, no node carries the biometric_unlock tag and no prompt is ever
        // started.
        assertFalse(app.nodes().any { app.tag(it) == "biometric_unlock" })
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }

    @Test
    fun `in the background, PinUnlockActivity as the system starts it unlocks the app by the right PIN or the biometric success, and MainActivity shows the screen left`() {
        app.clickTag("settings")
        click("Screen lock")
        setPin("Allow")
        // Each entry unlocks from the nodes of PinUnlockActivity's window: the first types the
        // right PIN, the second taps the biometric button and completes the prompt.
        val unlocks = listOf<(List<SemanticsNode>) -> Unit>(
            { nodes -> nodes.single { SemanticsProperties.Password in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("1234")) },
            { nodes ->
                nodes.single { app.tag(it) == "biometric_unlock" }.config[SemanticsActions.OnClick].action!!()
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            },
        )
        for (unlock in unlocks) {
            // MainActivity is only stopped here, so the app is in the background while
            // PinUnlockActivity runs on its own.
            app.controller.pause().stop()
            waitUntil("the app locks in the background") { graph.lockScreenService().isLocked.value }
            // setup() takes the activity through create, start and resume, so its Compose content
            // is attached before the nodes are read.
            val pinUnlock = Robolectric.buildActivity(PinUnlockActivity::class.java).setup()
            idleUi()
            // Nodes come from PinUnlockActivity's own decor view, not from MainActivity.
            unlock(composeRoots(pinUnlock.get().window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) })
            waitUntil("PinUnlockActivity finishes once unlocked") { pinUnlock.get().isFinishing }
            // As Android does: the finishing activity pauses, MainActivity comes back, then the finishing one stops.
            pinUnlock.pause()
            app.controller.restart().resume()
            pinUnlock.stop().destroy()
            repeat(5) { idleUi() }
            // After either way of unlocking, MainActivity shows the lock screen settings it was
            // left on.
            assertFalse(locked())
            assertTrue("Change PIN" in app.texts())
        }
    }
}
