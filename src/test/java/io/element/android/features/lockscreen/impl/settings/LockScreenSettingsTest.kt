/*
 * Walks the lock screen settings of a signed-in app: a PIN is chosen, confirmed, changed and
 * removed. Each step is typed into the "setup_pin" field and is awaited by the prompt text that
 * follows it. After each stage the app graph's PIN code manager is queried directly, so both what
 * is shown and what is stored are checked.
 */
package io.element.android.features.lockscreen.impl.settings

import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.tests.SignedInApp
import io.element.android.tests.waitUntil
import io.element.android.x.ElementXApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lock screen settings, opened from the settings of a stored session. */
@RunWith(RobolectricTestRunner::class)
class LockScreenSettingsTest {
    private val app = SignedInApp()
    /**
     * Lazy, so the graph is read from the activity's application only on first use.
     */
    private val pinCodeManager by lazy { (app.activity.application as ElementXApplication).appGraph.defaultPinCodeManagerProvider() }

    private fun click(text: String) {
        waitUntil("\"$text\" shows") { text in app.texts() }
        app.click { text in app.texts(it) }
    }

    // Typed a digit at a time, as on a keyboard.
    private fun typePin(pin: String, next: String) {
        // For "1234" this types "1", "12", "123", "1234", each replacing the field's text.
        for (digits in 1..pin.length) app.type("setup_pin", pin.take(digits))
        waitUntil("the PIN setup goes on to \"$next\"") { next in app.texts() }
    }

    @Test
    fun `a PIN typed twice alike is stored (a mismatch starts over), then changed, then removed after a confirmation`() {
        app.clickTag("settings")
        click("Screen lock")
        // No PIN yet: the setup asks for one, then the same again, then (Robolectric's device reports a strong biometric) whether to
        // unlock with biometrics.
        typePin("1234", "Confirm your PIN")
        // A second PIN that differs shows the mismatch text and sends the setup back to choosing a
        // PIN.
        typePin("4321", "The PINs don't match. Choose a PIN again.")
        assertTrue("Choose a PIN" in app.texts())
        typePin("1234", "Confirm your PIN")
        typePin("1234", "Unlock with biometrics?")
        click("Skip")
        waitUntil("the PIN is set and the lock screen settings show Change PIN") { "Change PIN" in app.texts() }
        // The stored PIN must exist and match what was typed twice.
        assertTrue(pinCodeManager.isPinCodeAvailable() && pinCodeManager.verifyPinCode("1234"))

        click("Change PIN")
        typePin("5678", "Confirm your PIN")
        typePin("5678", "Unlock with biometrics?")
        click("Skip")
        waitUntil("the PIN is changed and the lock screen settings show Change PIN again") { "Change PIN" in app.texts() }
        // After the change, only the new PIN verifies.
        assertTrue(pinCodeManager.verifyPinCode("5678") && !pinCodeManager.verifyPinCode("1234"))

        click("Remove PIN")
        // Tapping Remove PIN only asks for confirmation; the PIN is still stored until Remove is
        // tapped.
        assertTrue(pinCodeManager.isPinCodeAvailable())
        click("Remove")
        waitUntil("the PIN is removed and the lock screen settings are left") { "Change PIN" !in app.texts() }
        // The last shown node is the preferences root, so removing the PIN also left the lock
        // screen settings.
        assertTrue(app.shownNodes().last() is PreferencesRootNode)
        assertFalse(pinCodeManager.isPinCodeAvailable())
    }
}
